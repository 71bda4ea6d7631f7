/*
 * Holds the app's static settings (start URL, version, debug flag, header, cookie and domain
 * lists) and derives the site's base address from the URL. getHost computes baseUrl once and
 * caches it, and isHomePage compares a page address against that cached base. Because baseUrl is
 * only computed while empty, later changes to url do not change the host unless baseUrl is cleared
 * first.
 */
package meta.uemapp.gfy.appcode;

import meta.uemapp.common.utils.CommonHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AppConfig {

    public static String appName;
    public static String appVersion;
    public static boolean debugMode = false;
    public static String url = "https://app.aisport.example"; //网站主页地址
    public static String host;

    public static List<String> headerList = new ArrayList<>();
    public static List<String> cookieList = new ArrayList<>();

    public static List<String> urlList = new ArrayList<>();
    public static List<String> whiteList = new ArrayList<>();
    /**
     * Arrays.asList gives a fixed-size list, so add or remove on blackList throws
     * UnsupportedOperationException, while the other lists are growable.
     */
    public static List<String> blackList = Arrays.asList("weixin://", "alipays://", "tel://");
    public static String companyCode = "";
    public static boolean enableCheckLegalDomain = false;
    public static String lastUrl = "";

    /** 主站地址 */
    public static String baseUrl;
    public static String getHost() {
        // Computes only once; it also rewrites url itself, since removeSuffix's result is stored
        // back into url.
        if (CommonHelper.isEmpty(baseUrl) && !CommonHelper.isEmpty(url)) {
            url = CommonHelper.removeSuffix(url, "/");
            int i1 = 0, i2;
            i2 = url.indexOf("//");
            if (i2 >= 0) i1 = i2 + 2;
            i2 = url.indexOf("/", i1);
            if (i2 > 0) {
                baseUrl = url.substring(0, i2);
            }
            else {
                baseUrl = url.substring(0);
            }
        }
        return AppConfig.baseUrl;
    }

    /** 是否主页 */
    public static boolean isHomePage(String hostUrl) {
        // hostUrl must be non-null. Both sides are cut at the index indexAfterNth gives for "://"
        // and lowercased, so case differences do not matter.
        hostUrl = hostUrl.substring(CommonHelper.indexAfterNth(hostUrl, "://", 3, 1)).toLowerCase();
        String url = getHost().substring(CommonHelper.indexAfterNth(getHost(), "://", 3, 1)).toLowerCase();
        // Matches the bare base, the base with "/", or any address that starts with one of the
        // listed home paths, so query strings after those paths still match.
        return hostUrl.equals(url) || hostUrl.equals(url + "/") || hostUrl.startsWith(url + "/default.aspx") ||
                hostUrl.startsWith(url + "/default.html") || hostUrl.startsWith(url + "/home.html") ||
                hostUrl.startsWith(url + "/index.html") || hostUrl.startsWith(url + "/home/home_v2.html") ||
                hostUrl.startsWith(url + "/home/home.aspx") || hostUrl.startsWith(url + "/home/home_v2_lgh.html") ||
                hostUrl.startsWith(url + "/home/home_v3") || hostUrl.startsWith(url + "/home4.0/home_v4");
    }
}
