package com.allenex.lib.base_module.view.listview.page;

import com.allenex.lib.base_module.mvp.BaseContract;

import java.util.List;

public interface PageContract {

    interface PageListView<T> extends BaseContract.BaseView {
        /** Shows a loaded page: the first replaces the rows, a later one adds to them. */
        void showPage(boolean isFirstPage, List<T> rows, boolean hasNextPage);

        /** The next page failed; it can be asked for again. */
        void loadMoreFail();
    }
}
