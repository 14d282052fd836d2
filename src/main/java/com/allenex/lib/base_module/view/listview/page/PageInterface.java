package com.allenex.lib.base_module.view.listview.page;

import java.util.List;

/**
 * One page of a paged list, as the server answers it; the page's bean implements it.
 */
public interface PageInterface<T> {

    /** The rows of this page (null counts as none). */
    List<T> getPageList();

    /** Whether a page after this one exists. */
    boolean hasNextPage();
}
