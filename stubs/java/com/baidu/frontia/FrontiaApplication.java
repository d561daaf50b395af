// Stand-in for the Baidu push application base class.
package com.baidu.frontia;

import android.app.Application;

public class FrontiaApplication extends Application {
}
