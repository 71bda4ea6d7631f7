package meta.mhelper;

public class HttpRequestConfig {
    /**
     * Compared by request to decide whether a JSON body is sent.
     */
    public String method = "GET";
    public String params = null;

}
