/*
 * Holds a coupon query result parsed by Gson: a total count and a list of coupon entries whose
 * nullable fields fill from matching JSON keys, both Serializable for Java serialization.
 */
package meta.uemapp.aisport.data.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class CenterCouponModel : Serializable {
    @SerializedName("Total")
    var total: Int? = null

    @SerializedName("List")
    var list: List<CenterCouponInfo>? = null

    class CenterCouponInfo : Serializable {
        companion object {
            private const val serialVersionUID = -5812632483014694550L
        }

        @SerializedName("Balance")
        var balance: Double? = null

        @SerializedName("CouponId")
        var couponId: String? = null

        @SerializedName("CouponName")
        var couponName: String? = null

        /**
         * Key names match exactly, so this field and shopRangeName read lowercase-initial JSON
         * keys, unlike their capitalized neighbours.
         */
        @SerializedName("couponTypeName")
        var couponTypeName: String? = null

        @SerializedName("shopRangeName")
        var shopRangeName: String? = null

        @SerializedName("WelfareName")
        var welfareName: String? = null
    }

    companion object {
        private const val serialVersionUID = -1231537417586620868L
    }
}
