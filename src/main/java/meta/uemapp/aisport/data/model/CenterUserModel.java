/*
 * Maps a user-profile JSON object onto typed fields by their Gson @SerializedName keys and exposes
 * each field through a plain getter and setter, with no checks or conversion. Gson writes the
 * fields directly, so accessor names play no part in parsing, and boolean accessors drop the is
 * prefix of their field. Every field is a boxed type or String and stays null when its key is
 * missing, except isShowPartAct and isRecommend. Their initializers give false and true, because
 * Gson builds through the implicit no-argument constructor.
 */
package meta.uemapp.aisport.data.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CenterUserModel implements Serializable {
    /**
     * Fixed stream version id: changing it makes previously serialized instances fail to
     * deserialize with InvalidClassException, while adding fields does not.
     */
    private static final long serialVersionUID = 272524648027582886L;

    /**
     * AvatarUrl          string       必须        $头像图片路径     头像
     */
    @SerializedName("AvatarUrl")
    private String avatarUrl ;

    /**
     * Birthday           string       必须        $1999-01-01       生日
     */
    @SerializedName("Birthday")
    private String birthday ;

    /**
     * CompanyId          string       必须        $00001            公司id
     */
    @SerializedName("CompanyId")
    private String companyId ;

    /**
     * CompanyName        string       必须                          公司名称
     */
    @SerializedName("CompanyName")
    private String companyName ;

    /**
     * DepartName         string       必须        $"$部门"          部门名称
     */
    @SerializedName("DepartName")
    private String departName ;

    /**
     * Email              string       必须                          邮箱
     */
    @SerializedName("Email")
    private String email ;

    /**
     * IsAnnotation       bool         必须        false             是否备注信息
     */
    @SerializedName("IsAnnotation")
    private Boolean isAnnotation ;

    /**
     * IsCorrectMobilePhone  bool      必须        false          手机号是否已认证
     */
    @SerializedName("IsCorrectMobilePhone")
    private Boolean isCorrectMobilePhone ;

    /**
     * IsEditMobile       bool         必须        true              时候能编辑手机号
     */
    @SerializedName("IsEditMobile")
    private Boolean isEditMobile ;

    /**
     * IsEditUserInfo     bool         必须        false             是否可以编辑用户资料
     */
    @SerializedName("IsEditUserInfo")
    private Boolean isEditUserInfo ;


    /**
     * JobTitle           string       必须        $岗位              岗位
     */
    @SerializedName("JobTitle")
    private String jobTitle ;

    /**
     *   MedalCount         int          必须        0                 奖牌数
     */
    @SerializedName("MedalCount")
    private Integer medalCount ;

    /**
     *   MobilePhone        string       必须                          手机号
     */
    @SerializedName("MobilePhone")
    private String mobilePhone ;

    /**
     *   PwdModeEnabled     int          必须        0                 私有属性 0 为密码模式
     */
    @SerializedName("PwdModeEnabled")
    private Integer pwdModeEnabled ;

    /**
     *   RoleName           string       必须        $""               角色名称
     */
    @SerializedName("RoleName")
    private String roleName ;

    /**
     *   State              string       必须        $$                状态
     */
    @SerializedName("State")
    private String state ;

    /**
     *   Uid                string       必须        $0888888u001      用户id
     */
    @SerializedName("Uid")
    private String uid ;

    /**
     *   UserId             string       必须        $0888888u001      用户id
     */
    @SerializedName("UserId")
    private String userId ;

    /**
     *   UserName           string       必须                          用户名称
     */
    @SerializedName("UserName")
    private String userName ;

    /**
    *   WeUnionId          string       必须        $微信唯一标示
    */
    @SerializedName("WeUnionId")
    private String weUnionId ;

    /**
     *   IsMultiOnline      int          必须        1                 1/0自动/手动 启动第三方登录
     */
    @SerializedName("IsMultiOnline")
    private Integer isMultiOnline ;

    /**
     * IsShowPartAct      bool         必须        false             是否显示我参与的活动
     */
    @SerializedName("IsShowPartAct")
    private Boolean isShowPartAct = false ;

    /**
     *      IsShowCardRrecharge bool        必须        false             是否显示健身卡充值
     */
    @SerializedName("IsShowCardRrecharge")
    private Boolean isShowCardRrecharge ;

    /**
     * IsShowShareUser    bool         必须        false             是否显示>TaTeam
     */
    @SerializedName("IsShowShareUser")
    private Boolean isShowShareUser ;

    /**
     *      IsShowUserRole     bool         必须        true              是否显示"我的权限"
     */
    @SerializedName("IsShowUserRole")
    private Boolean isShowUserRole ;

    /**
     *IsPointsEnabeld    bool         必须        true              是否启用健身积分
     */
    @SerializedName("IsPointsEnabeld")
    private Boolean isPointsEnabeld ;

    /**
     * IsRecommend        bool        必须
     */
    @SerializedName("IsRecommend")
    private Boolean isRecommend = true ;

    /**
     * Reads isAnnotation and is null when the IsAnnotation key was missing, so a plain boolean
     * test on it throws NullPointerException; Boolean.TRUE.equals avoids that.
     */
    public Boolean getAnnotation() {
        return isAnnotation;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    /**
     * Returns the Birthday text as received; no date parsing happens here, so any format check
     * belongs to the caller.
     */
    public String getBirthday() {
        return birthday;
    }

    public String getCompanyId() {
        return companyId;
    }

    public String getCompanyName() {
        return companyName;
    }

    /**
     * Null when IsCorrectMobilePhone was not sent, which callers must handle apart from false.
     */
    public Boolean getCorrectMobilePhone() {
        return isCorrectMobilePhone;
    }

    public String getDepartName() {
        return departName;
    }

    /**
     * Reads isEditMobile; like every Boolean getter here except getShowPartAct and getRecommend,
     * it has no default to fall back on.
     */
    public Boolean getEditMobile() {
        return isEditMobile;
    }

    public Boolean getEditUserInfo() {
        return isEditUserInfo;
    }

    public String getEmail() {
        return email;
    }

    /**
     * Integer rather than Boolean, so callers compare against 1 or 0, and get null when
     * IsMultiOnline was absent.
     */
    public Integer getIsMultiOnline() {
        return isMultiOnline;
    }

    public String getJobTitle() {
        return jobTitle;
    }

    /**
     * MedalCount arrives as Integer and is null, not 0, when the key is missing.
     */
    public Integer getMedalCount() {
        return medalCount;
    }

    public String getMobilePhone() {
        return mobilePhone;
    }

    /**
     * Reads isPointsEnabeld, loaded only from the key spelled exactly IsPointsEnabeld.
     */
    public Boolean getPointsEnabeld() {
        return isPointsEnabeld;
    }

    /**
     * Raw PwdModeEnabled number; 0 marks password mode per the field note, and any other value is
     * passed through unchanged.
     */
    public Integer getPwdModeEnabled() {
        return pwdModeEnabled;
    }

    /**
     * True on a new object or when IsRecommend is absent from the JSON, because the field
     * initializer survives Gson's no-argument construction; a value in the JSON replaces it.
     */
    public Boolean getRecommend() {
        return isRecommend;
    }

    public String getRoleName() {
        return roleName;
    }

    /**
     * Loaded from the key spelled exactly IsShowCardRrecharge, and null when that key is absent.
     */
    public Boolean getShowCardRrecharge() {
        return isShowCardRrecharge;
    }

    /**
     * Starts as false rather than null through the field initializer, so a response without
     * IsShowPartAct reads as false.
     */
    public Boolean getShowPartAct() {
        return isShowPartAct;
    }

    public Boolean getShowShareUser() {
        return isShowShareUser;
    }

    public Boolean getShowUserRole() {
        return isShowUserRole;
    }

    public String getState() {
        return state;
    }

    /**
     * Uid and UserId come from two distinct keys, and nothing here keeps them equal; this getter
     * reads Uid only.
     */
    public String getUid() {
        return uid;
    }

    /**
     * Reads the UserId key, separate from Uid.
     */
    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    /**
     * WeUnionId string as sent; null when the profile has no such key.
     */
    public String getWeUnionId() {
        return weUnionId;
    }

    /**
     * Each setter stores its argument as given, null included, and touches no other field.
     */
    public void setAnnotation(Boolean annotation) {
        isAnnotation = annotation;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    /**
     * Sets isCorrectMobilePhone; the getter and setter pair drops the is prefix of the field.
     */
    public void setCorrectMobilePhone(Boolean correctMobilePhone) {
        isCorrectMobilePhone = correctMobilePhone;
    }

    public void setDepartName(String departName) {
        this.departName = departName;
    }

    public void setEditMobile(Boolean editMobile) {
        isEditMobile = editMobile;
    }

    public void setEditUserInfo(Boolean editUserInfo) {
        isEditUserInfo = editUserInfo;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    /**
     * Accepts any Integer; nothing here limits it to 1 or 0.
     */
    public void setIsMultiOnline(Integer isMultiOnline) {
        this.isMultiOnline = isMultiOnline;
    }

    public void setJobTitle(String jobTitle) {
        this.jobTitle = jobTitle;
    }

    /**
     * No lower bound is checked, so negative counts are stored too.
     */
    public void setMedalCount(Integer medalCount) {
        this.medalCount = medalCount;
    }

    public void setMobilePhone(String mobilePhone) {
        this.mobilePhone = mobilePhone;
    }

    public void setPointsEnabeld(Boolean pointsEnabeld) {
        isPointsEnabeld = pointsEnabeld;
    }

    /**
     * Stores any Integer, null included; getPwdModeEnabled returns it unchanged.
     */
    public void setPwdModeEnabled(Integer pwdModeEnabled) {
        this.pwdModeEnabled = pwdModeEnabled;
    }

    /**
     * Overrides the true default; passing null makes getRecommend return null.
     */
    public void setRecommend(Boolean recommend) {
        isRecommend = recommend;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setShowCardRrecharge(Boolean showCardRrecharge) {
        isShowCardRrecharge = showCardRrecharge;
    }

    /**
     * Overrides the false default; passing null makes getShowPartAct return null.
     */
    public void setShowPartAct(Boolean showPartAct) {
        isShowPartAct = showPartAct;
    }

    public void setShowShareUser(Boolean showShareUser) {
        isShowShareUser = showShareUser;
    }

    public void setShowUserRole(Boolean showUserRole) {
        isShowUserRole = showUserRole;
    }

    public void setState(String state) {
        this.state = state;
    }

    /**
     * Changes Uid only; UserId keeps its own value.
     */
    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * Replaces the WeUnionId string held in this object.
     */
    public void setWeUnionId(String weUnionId) {
        this.weUnionId = weUnionId;
    }
}
