package com.vallanex.extractvideo.tool.refresh;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class RefreshUtil {

    /**
     * Ends loading and shows that there is no more data.
     */
    public static void noData(SmartRefreshLayout refreshLayout) {
        refreshLayout.finishLoadMoreWithNoMoreData();
    }

    public static void stopRefreshOrLoad(SmartRefreshLayout refreshLayout) {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }
}
