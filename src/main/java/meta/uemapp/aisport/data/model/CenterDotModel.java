/*
 * Holds three nullable counters that Gson reads from the DelayPay, DelayRecive and DelaySend keys.
 * It has plain accessors, no checks, and is Serializable with a fixed version id.
 */
package meta.uemapp.aisport.data.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CenterDotModel implements Serializable {
    private static final long serialVersionUID = 321252096808883717L;

    @SerializedName("DelayPay")
    private Integer delayPay ;

    @SerializedName("DelayRecive")
    private Integer delayRecive ;

    @SerializedName("DelaySend")
    private Integer delaySend ;

    /**
     * Returns null when the DelayPay key was absent, so unboxing it to int throws
     * NullPointerException, as it does for the other two getters.
     */
    public Integer getDelayPay() {
        return delayPay;
    }

    public Integer getDelayRecive() {
        return delayRecive;
    }

    public Integer getDelaySend() {
        return delaySend;
    }

    public void setDelayPay(Integer delayPay) {
        this.delayPay = delayPay;
    }

    public void setDelayRecive(Integer delayRecive) {
        this.delayRecive = delayRecive;
    }

    public void setDelaySend(Integer delaySend) {
        this.delaySend = delaySend;
    }
}
