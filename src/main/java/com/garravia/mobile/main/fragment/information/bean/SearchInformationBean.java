package com.garravia.mobile.main.fragment.information.bean;

/**
 * News search page from Search/news_search: the same shape as a category's news list page.
 */
public class SearchInformationBean extends InformationTypeListBean {
}
