package meta.uemapp.common

/**
 * Where the app's servers are: the Retrofit base URLs, the cookie host, the WeChat auth redirect, the
 * update check, the OSS endpoint and the RSA key that seals the login info are all read from here.
 * The defaults are the addresses the code names; a run or a test points them at another server.
 */
object ServerConfig {
    @JvmField var mainUrl = "https://portal.fitness.example/"
    @JvmField var apiUrl = "https://service.fitness.example/"
    @JvmField var cookieUrl = "https://api.backend.example/"
    @JvmField var wxAuthUrl = "https://apiv2.sportapp.example/api/wechat/select/auth"
    @JvmField var updateUrl = "https://portal.fitness.example/app/update.json"
    @JvmField var ossEndpoint = "https://oss-cn-beijing.aliyuncs.com"
    /**
     * Base64 text split over three literals that join with no separator, so no whitespace may be
     * added between them.
     */
    @JvmField var loginPublicKey = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDcL+obqLDx/t+hFbHC3A5exdy5yYa+xkG7t7KKL7" +
            "HslzRGVZA+UJpnQ3dp6AyCM0G7vUqaNJ7VlRrwlSxAVK1RJ/zOf421/zsbHHX7tvKLrT2ZLs3nJ/1fI" +
            "4f+MVbvsw8yh0Nh7G+pn1qaOzxTWtbNVxitqUtc3N/XhJRTMveJ1wIDAQAB"
}
