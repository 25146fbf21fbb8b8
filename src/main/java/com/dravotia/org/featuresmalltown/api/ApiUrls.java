package com.dravotia.org.featuresmalltown.api;

/**
 * Addresses of the backend and of the web pages the app shows. The backend's address is the
 * "featuresmalltown.server" setting (a system property), by default this machine.
 */
public class ApiUrls {

    /**
     * Read once when the class loads. It must end in "/", because Retrofit rejects a base URL
     * without one and the page paths below are appended without a separator.
     */
    public static final String BASE_URL = System.getProperty("featuresmalltown.server", "http://127.0.0.1:8080/");

    public static final String ABOUT_US_URL = BASE_URL + "page/about";
    public static final String COOPERATE_WITH_US_URL = BASE_URL + "page/cooperate";
    public static final String PLANS_AND_SERVICES_URL = BASE_URL + "page/plans";
    public static final String EXPERTS_TO_HOME_URL = BASE_URL + "page/experts";
    public static final String REPORT_GUIDE_URL = BASE_URL + "page/report-guide";
    public static final String PROTOCOL_URL = BASE_URL + "page/protocol";
}
