/*
 * Holds a login response parsed by Gson. Each field binds to one JSON key through @SerializedName,
 * and Gson writes the fields directly, so the getters and setters serve app code only. Keys are
 * case-sensitive and not uniform: canApplyBenifit starts lower-case while CompanyId is
 * capitalised. A field therefore loads only when its annotation string matches the server key
 * exactly. No field has an initializer, so any key the response omits leaves null. Accessors for
 * fields named isX drop the prefix, so getAuditor reads isAuditor.
 */
package meta.uemapp.aisport.data.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 描述：登录数据模型
 */
public class LoginModel implements Serializable {

    /**
     * Fixed stream version id; adding fields keeps old serialized instances readable, but changing
     * this id makes them fail with InvalidClassException.
     */
    private static final long serialVersionUID = 5593659688748163789L;

    /**
     * 是否同意status
     */
    @SerializedName("IsAcceptAgreement")
    private Boolean isAcceptAgreement ;

    /**
     * 手机号/邮箱
     */
    @SerializedName("Account")
    private String account ;

    /**
     * 建议权限
     */
    @SerializedName("AdviceAccess")
    private Boolean adviceAccess ;

    /**
     * 审计员
     */
    @SerializedName("IsAuditor")
    private Boolean isAuditor ;

    /**
     * 激励权限
     */
    @SerializedName("AwardAccess")
    private Boolean awardAccess ;

    /**
     * 申请福利权限
     */
    @SerializedName("canApplyBenifit")
    private Boolean canApplyBenifit ;

    /**
     * 内容审批权限
     */
    @SerializedName("canContentApproval")
    private Boolean canContentApproval ;

    /**
     * 在线提问
     */
    @SerializedName("canOnlineAsk")
    private Boolean canOnlineAsk ;

    /**
     * 发布会议权限
     */
    @SerializedName("canPublishMeeting")
    private Boolean canPublishMeeting ;

    /**
     * 搜索文档权限
     */
    @SerializedName("canSearchDocument")
    private Boolean canSearchDocument ;

    /**
     * 是否已修改公司
     */
    @SerializedName("IsChangedCompany")
    private Boolean isChangedCompany ;

    /**
     * 己修改companyid
     */
    @SerializedName("ChangedCompanyId")
    private String changedCompanyId ;

    /**
     * 公司id
     */
    @SerializedName("CompanyId")
    private String companyId ;

    /**
     * 公司名称
     */
    @SerializedName("CompanyName")
    private String companyName ;

    /**
     * 赛事规则权限
     */
    @SerializedName("CompetitionRulesAccess")
    private Boolean competitionRulesAccess ;

    /**
     * 部门
     */
    @SerializedName("Department")
    private String department ;

    /**
     * 邮箱
     */
    @SerializedName("Email")
    private String email ;

    /**
     * 工号
     */
    @SerializedName("EmpNO")
    private String empNO ;

    /**
     * 是否启用
     */
    @SerializedName("Enabled")
    private Boolean enabled ;

    /**
     * ExUserId
     */
    @SerializedName("ExUserId")
    private String exUserId ;

    /**
     * 性别
     */
    @SerializedName("Gender")
    private String gender ;

    /**
     * String copied from the JrghCompany key, null when that key is absent.
     */
    @SerializedName("JrghCompany")
    private String jrghCompany ;

    /**
     * 用户最后登录时间
     */
    @SerializedName("LoginLastTime")
    private String loginLastTime ;

    /**
     * 婚姻状态
     */
    @SerializedName("MaritalStatus")
    private String maritalStatus ;

    /**
     * 手机号
     */
    @SerializedName("MobilePhone")
    private String mobilePhone ;

    /**
     * 自动/手动 启动第三方登录
     */
    @SerializedName("IsMultiOnline")
    private Boolean isMultiOnline ;

    /**
     * 昵称
     */
    @SerializedName("NickName")
    private String nickName ;

    /**
     * OrgCompanyId
     */
    @SerializedName("OrgCompanyId")
    private String orgCompanyId ;

    /**
     * 组织id
     */
    @SerializedName("OrgId")
    private Integer orgId ;

    /**
     * 原公司id
     */
    @SerializedName("OriginCompanyId")
    private String originCompanyId ;

    /**
     * 照片文件名
     */
    @SerializedName("PhotoFileName")
    private String photoFileName ;

    /**
     * 岗位id
     */
    @SerializedName("PositionId")
    private Integer positionId ;

    /**
     * 公开
     */
    @SerializedName("IsPublic")
    private Boolean isPublic ;

    /**
     * 发布
     */
    @SerializedName("IsPublish")
    private Boolean isPublish ;

    /**
     * 支付密码
     */
    @SerializedName("PwdPay")
    private String pwdPay ;

    /**
     * 接收推送消息
     */
    @SerializedName("IsReceivePushMsg")
    private Boolean isReceivePushMsg ;

    /**
     * RecordId
     */
    @SerializedName("RecordId")
    private Integer recordId ;

    /**
     * 角色id
     */
    @SerializedName("RoleId")
    private Integer roleId ;

    /**
     * 角色名称
     */
    @SerializedName("RoleName")
    private String roleName ;

    /**
     * 服务
     */
    @SerializedName("IsService")
    private Boolean isService ;

    /**
     * sessionid
     */
    @SerializedName("SessionId")
    private String sessionId ;

    /**
     * team
     */
    @SerializedName("Team")
    private String team ;

    /**
     *   userid
     */
    @SerializedName("UserId")
    private String userId ;

    /**
     * 用户名称
     */
    @SerializedName("UserName")
    private String userName ;

    /**
     * 微信openid
     */
    @SerializedName("WeOpenId")
    private String weOpenId ;

    /**
     * 公众号微信openid
     */
    @SerializedName("WeOpenIdGzh")
    private String weOpenIdGzh ;


    /**
     * weUnionId
     */
    @SerializedName("WeUnionId")
    private String weUnionId ;


    /**
     * Null when IsAcceptAgreement is missing, so test it with Boolean.TRUE.equals rather than
     * unboxing, which would throw NullPointerException.
     */
    public Boolean getAcceptAgreement() {
        return isAcceptAgreement;
    }

    public String getAccount() {
        return account;
    }

    /**
     * Like the other access and can- flags, null here means the key was not sent, which callers
     * must treat apart from false.
     */
    public Boolean getAdviceAccess() {
        return adviceAccess;
    }

    public Boolean getAuditor() {
        return isAuditor;
    }

    public Boolean getAwardAccess() {
        return awardAccess;
    }

    /**
     * The key is the lower-case canApplyBenifit, unlike most keys in this class, which are
     * capitalised.
     */
    public Boolean getCanApplyBenifit() {
        return canApplyBenifit;
    }

    public Boolean getCanContentApproval() {
        return canContentApproval;
    }

    public Boolean getCanOnlineAsk() {
        return canOnlineAsk;
    }

    public Boolean getCanPublishMeeting() {
        return canPublishMeeting;
    }

    public Boolean getCanSearchDocument() {
        return canSearchDocument;
    }

    /**
     * IsChangedCompany and ChangedCompanyId arrive independently, and nothing here requires the id
     * to be set when the flag is true.
     */
    public Boolean getChangedCompany() {
        return isChangedCompany;
    }

    public String getChangedCompanyId() {
        return changedCompanyId;
    }

    /**
     * CompanyId, OriginCompanyId, OrgCompanyId and ChangedCompanyId are four separate keys, and
     * this getter returns CompanyId only.
     */
    public String getCompanyId() {
        return companyId;
    }

    public String getCompanyName() {
        return companyName;
    }

    public Boolean getCompetitionRulesAccess() {
        return competitionRulesAccess;
    }

    public String getDepartment() {
        return department;
    }

    public String getEmail() {
        return email;
    }

    public String getEmpNO() {
        return empNO;
    }

    /**
     * Enabled may be null as well as true or false, so a plain if on it can throw
     * NullPointerException.
     */
    public Boolean getEnabled() {
        return enabled;
    }

    public String getExUserId() {
        return exUserId;
    }

    public String getGender() {
        return gender;
    }

    public String getJrghCompany() {
        return jrghCompany;
    }

    /**
     * LoginLastTime is kept as the raw string; any date parsing and its format are up to the
     * caller.
     */
    public String getLoginLastTime() {
        return loginLastTime;
    }

    public String getMaritalStatus() {
        return maritalStatus;
    }

    public String getMobilePhone() {
        return mobilePhone;
    }

    /**
     * Boolean here, so the value reads as a flag, not a numeric code.
     */
    public Boolean getMultiOnline() {
        return isMultiOnline;
    }

    public String getNickName() {
        return nickName;
    }

    public String getOrgCompanyId() {
        return orgCompanyId;
    }

    /**
     * Integer id that is null, not 0, when absent; compare with equals, or unbox only after a null
     * check.
     */
    public Integer getOrgId() {
        return orgId;
    }

    public String getOriginCompanyId() {
        return originCompanyId;
    }

    public String getPhotoFileName() {
        return photoFileName;
    }

    /**
     * Same null rule as getOrgId: PositionId is boxed and has no default.
     */
    public Integer getPositionId() {
        return positionId;
    }

    public Boolean getPublic() {
        return isPublic;
    }

    public Boolean getPublish() {
        return isPublish;
    }

    /**
     * Returns the PwdPay string exactly as received, with no masking or transformation.
     */
    public String getPwdPay() {
        return pwdPay;
    }

    public Boolean getReceivePushMsg() {
        return isReceivePushMsg;
    }

    /**
     * RecordId as a boxed Integer, null when the key is missing.
     */
    public Integer getRecordId() {
        return recordId;
    }

    /**
     * RoleId and RoleName come from separate keys, and nothing here checks that they agree.
     */
    public Integer getRoleId() {
        return roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public Boolean getService() {
        return isService;
    }

    /**
     * SessionId string as sent; this class neither checks it nor stores it anywhere else.
     */
    public String getSessionId() {
        return sessionId;
    }

    public String getTeam() {
        return team;
    }

    /**
     * Reads the UserId key; ExUserId is a separate field with its own getter.
     */
    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    /**
     * WeOpenId, WeOpenIdGzh and WeUnionId are three separate keys, and this getter reads WeOpenId
     * only.
     */
    public String getWeOpenId() {
        return weOpenId;
    }

    public String getWeOpenIdGzh() {
        return weOpenIdGzh;
    }

    public String getWeUnionId() {
        return weUnionId;
    }

    /**
     * Stores the value as given, null included, and changes no other field.
     */
    public void setAcceptAgreement(Boolean acceptAgreement) {
        isAcceptAgreement = acceptAgreement;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setAdviceAccess(Boolean adviceAccess) {
        this.adviceAccess = adviceAccess;
    }

    /**
     * Sets isAuditor, matching the dropped is prefix of getAuditor.
     */
    public void setAuditor(Boolean auditor) {
        isAuditor = auditor;
    }

    public void setAwardAccess(Boolean awardAccess) {
        this.awardAccess = awardAccess;
    }

    public void setCanApplyBenifit(Boolean canApplyBenifit) {
        this.canApplyBenifit = canApplyBenifit;
    }

    public void setCanContentApproval(Boolean canContentApproval) {
        this.canContentApproval = canContentApproval;
    }

    public void setCanOnlineAsk(Boolean canOnlineAsk) {
        this.canOnlineAsk = canOnlineAsk;
    }

    public void setCanPublishMeeting(Boolean canPublishMeeting) {
        this.canPublishMeeting = canPublishMeeting;
    }

    public void setCanSearchDocument(Boolean canSearchDocument) {
        this.canSearchDocument = canSearchDocument;
    }

    /**
     * Does not touch changedCompanyId; callers that change the flag set the id themselves.
     */
    public void setChangedCompany(Boolean changedCompany) {
        isChangedCompany = changedCompany;
    }

    public void setChangedCompanyId(String changedCompanyId) {
        this.changedCompanyId = changedCompanyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public void setCompetitionRulesAccess(Boolean competitionRulesAccess) {
        this.competitionRulesAccess = competitionRulesAccess;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setEmpNO(String empNO) {
        this.empNO = empNO;
    }

    public void setEnabled(Boolean enabled) {
        this.enabled = enabled;
    }

    public void setExUserId(String exUserId) {
        this.exUserId = exUserId;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setJrghCompany(String jrghCompany) {
        this.jrghCompany = jrghCompany;
    }

    public void setLoginLastTime(String loginLastTime) {
        this.loginLastTime = loginLastTime;
    }

    public void setMaritalStatus(String maritalStatus) {
        this.maritalStatus = maritalStatus;
    }

    public void setMobilePhone(String mobilePhone) {
        this.mobilePhone = mobilePhone;
    }

    /**
     * Accepts null, which getMultiOnline then returns.
     */
    public void setMultiOnline(Boolean multiOnline) {
        isMultiOnline = multiOnline;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setOrgCompanyId(String orgCompanyId) {
        this.orgCompanyId = orgCompanyId;
    }

    /**
     * Any Integer, including negatives or null, is stored unchecked.
     */
    public void setOrgId(Integer orgId) {
        this.orgId = orgId;
    }

    public void setOriginCompanyId(String originCompanyId) {
        this.originCompanyId = originCompanyId;
    }

    public void setPhotoFileName(String photoFileName) {
        this.photoFileName = photoFileName;
    }

    public void setPositionId(Integer positionId) {
        this.positionId = positionId;
    }

    /**
     * The parameter is named aPublic because public is a reserved word in Java; the method sets
     * isPublic.
     */
    public void setPublic(Boolean aPublic) {
        isPublic = aPublic;
    }

    public void setPublish(Boolean publish) {
        isPublish = publish;
    }

    /**
     * Replaces the stored PwdPay string directly.
     */
    public void setPwdPay(String pwdPay) {
        this.pwdPay = pwdPay;
    }

    public void setReceivePushMsg(Boolean receivePushMsg) {
        isReceivePushMsg = receivePushMsg;
    }

    public void setRecordId(Integer recordId) {
        this.recordId = recordId;
    }

    /**
     * Changing the role id leaves roleName as it was.
     */
    public void setRoleId(Integer roleId) {
        this.roleId = roleId;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setService(Boolean service) {
        isService = service;
    }

    /**
     * Overwrites the SessionId held in this object only.
     */
    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setTeam(String team) {
        this.team = team;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setWeOpenId(String weOpenId) {
        this.weOpenId = weOpenId;
    }

    public void setWeOpenIdGzh(String weOpenIdGzh) {
        this.weOpenIdGzh = weOpenIdGzh;
    }

    /**
     * Sets WeUnionId without touching the two open id fields.
     */
    public void setWeUnionId(String weUnionId) {
        this.weUnionId = weUnionId;
    }
}
