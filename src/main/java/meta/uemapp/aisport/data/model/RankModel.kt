/*
 * Maps one page of a ranking from JSON via Gson: paging counts wrap RankInfo rows giving each
 * user's calories, days, company and rank.
 */
package meta.uemapp.aisport.data.model

import com.google.gson.annotations.SerializedName

data class RankModel(
    @SerializedName("list")
    var list: List<RankInfo>,
    @SerializedName("pageIndex")
    val pageIndex: Int,
    @SerializedName("pageSize")
    val pageSize: Int,
    @SerializedName("pageTotal")
    val pageTotal: Int,
    @SerializedName("total")
    val total: Int,
) {

    /**
     * Only rank, companyName and userName are nullable, yet Gson sets fields by reflection, so a
     * missing key can still leave any other field null.
     */
    data class RankInfo(
        @SerializedName("calorie")
        val calorie: Double,
        @SerializedName("companyId")
        val companyId: String,
        @SerializedName("companyName")
        val companyName: String?,
        @SerializedName("days")
        val days: Int,
        @SerializedName("department")
        val department: String,
        @SerializedName("endTime")
        val endTime: String,
        @SerializedName("hashFieId")
        val hashFieId: String,
        @SerializedName("photoFileName")
        val photoFileName: String,
        @SerializedName("rank")
        val rank: Int?,
        @SerializedName("userId")
        val userId: String,
        @SerializedName("userName")
        val userName: String?
    )
}
