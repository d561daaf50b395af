/*
 * Base for fragments that show a pull-to-refresh XListView. It inflates the shared layout and
 * keeps the activity as context. It routes the list's refresh and load-more callbacks to the
 * abstract onRefresh and onLoadmore. It also runs a back-to-top button. Subclasses drive paging
 * through pi, ps, isLoading and adapter; this class only holds them.
 */
package net.quavatra.android.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import net.quavatra.android.R;
import net.quavatra.android.utils.Utils;
import net.quavatra.android.views.XListView;

public abstract class RefreshBaseFragment extends Fragment implements XListView.IXListViewListener,
        AdapterView.OnItemClickListener {

    protected Context context;
    protected XListView lv;
    protected BaseAdapter adapter;
    /**
     * Page size sent with each request; pi is the page number, which subclasses reset and advance.
     */
    protected int ps = 8;
    protected int pi = 1;
    protected boolean isLoading;
    protected int refreshCount = 0;
    protected long exitTime = 0;
    private ImageView img_up;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // With a null root the inflater returns the layout's own root view, and the attach flag
        // has no effect.
        View v = inflater.inflate(R.layout.fragment_refreshbase, null, true);
        initView(v);
        return v;
    }

    protected void initView(View v) {
        // context is set only here, so it stays null until onCreateView has run; subclass
        // callbacks rely on it.
        context = getActivity();
        lv = (XListView) v.findViewById(R.id.listview_main);
        lv.setXListViewListener(this);
        lv.setOnItemClickListener(this);
        img_up = (ImageView) v.findViewById(R.id.img_up);
        img_up.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                lv.setSelection(0);
            }
        });
    }

    @Override
    public void lv_onRefresh() {
        onRefresh();
    }

    protected abstract void onRefresh();

    protected abstract void onLoadmore();

    protected void toast() {
        // The check comes before the increment, so the first two calls stay silent and every later
        // call shows the message.
        if (refreshCount > 1) {
            Utils.toastBot(context, "更多惊喜，明天继续");
        }
        refreshCount++;
    }

    @Override
    public void lv_onLoadMore() {
        onLoadmore();
    }

    @Override
    public void stop_scrolling(AbsListView v) {
        // Shows the back-to-top button once the first visible row is past index 2;
        // listviewScrolling hides it again during any scroll.
        if (lv.getFirstVisiblePosition() > 2) {
            img_up.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void pullDown() {

    }

    @Override
    public void pullUp() {

    }

    @Override
    public void listviewScrolling() {
        img_up.setVisibility(View.GONE);
    }
}
