/*
 * Carries a WeChat login code in one public, mutable field.
 */
package meta.uemapp.aisport.data.event;

/**
 * 描述：微信登录的事件
 */
public class WxLoginEvent
{
	/**
	 * code
	 */
	public String code ;

    public WxLoginEvent(String code) {
        this.code = code ;
    }
}
