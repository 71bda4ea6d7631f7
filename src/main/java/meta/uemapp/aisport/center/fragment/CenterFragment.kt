/*
 * Drives the personal-center screen. It seeds the user header from the cached login data and binds
 * view-model LiveData to the header, the unread and order badges and a horizontal coupon list. It
 * gives each tappable area its own listener object. onResume sends the refresh requests each time
 * the screen comes back, and the coupon observer keeps asking for further pages until one comes
 * back empty. Avatar editing uses three activity-result launchers registered in initView.
 * cropImage takes either a picked uri or, when given null, tempPhotoPath, and sends a 300-pixel
 * square crop request whose output location is kept in photoUri.
 */
package meta.uemapp.aisport.center.fragment

import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.FileProvider
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.bumptech.glide.Glide
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.gyf.immersionbar.ImmersionBar
import dagger.hilt.android.AndroidEntryPoint
import app.center.AddressClickListener
import app.center.CacheClearClickListener
import app.center.CancelledOrderClickListener
import app.center.CenterItemClickListener
import app.center.CenterServiceClickListener
import app.center.CompletedOrderClickListener
import app.center.CouponClickListener
import app.center.CustomerClickListener
import app.center.GalleryResultCallback
import app.center.GrantResultCallback
import app.center.NoticeClickListener
import app.center.OrderListClickListener
import app.center.PendingPaymentClickListener
import app.center.PendingReceiptClickListener
import app.center.PersonalDataClickListener
import app.center.PhotoPermissionClickListener
import app.center.PhotoResultCallback
import app.center.SettingsClickListener
import java.io.File
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import meta.uemapp.aisport.R
import meta.uemapp.aisport.center.adapter.CenterCouponAdapter
import meta.uemapp.aisport.center.databinding.CenterEmptyCouponBinding
import meta.uemapp.aisport.center.databinding.FragmentCenterBinding
import meta.uemapp.aisport.center.vm.CenterViewModel
import meta.uemapp.aisport.data.database.UserRepository
import meta.uemapp.aisport.data.model.CenterCouponModel
import meta.uemapp.aisport.data.model.CenterUserModel
import meta.uemapp.common.utils.FileHelper
import meta.uemapp.common.utils.GlideRoundTransform
import meta.uemapp.common.utils.visibleIf

/**
 * 个人中心
 */
@AndroidEntryPoint
@Route(path = "/center/center")
class CenterFragment : Hilt_CenterFragment<FragmentCenterBinding, CenterViewModel>() {

    companion object {

        const val DEFAULT_PAGE = 0
    }

    @JvmField
    @Autowired(name = "cas")
    var cas: Boolean = false

    override val viewModel: CenterViewModel by viewModels()

    // 可领取优惠券列表
    lateinit var centerVHCouponAdapter: CenterCouponAdapter

    // 底部弹窗
    var bottomSheet: BottomSheetDialog? = null

    // 拍照回调
    lateinit var takePhotoLauncher: ActivityResultLauncher<Uri>

    /**
     * Read by cropImage as the source file path when it is called with a null uri.
     */
    var tempPhotoPath: String? = null

    // 裁剪回调
    private var cropLauncher: ActivityResultLauncher<Intent>? = null

    // 裁剪后图片路径
    var photoUri: Uri? = null

    // 相册选择
    lateinit var pickImageLauncher: ActivityResultLauncher<Intent>

    @JvmField
    @Autowired(name = "pageUrl")
    var path: String = ""

    /**
     * Next coupon page to request; onResume resets it to 1, and the coupon observer advances it
     * after each non-empty page.
     */
    private var pageNum = 1
    private val pageSize = 50

    /**
     * The ActivityResult API allows registerForActivityResult only before the fragment reaches
     * STARTED, so this must run during creation; it also seeds the header, builds the coupon list
     * and attaches click listeners.
     */
    override fun FragmentCenterBinding.initView() {
        // Each field missing from the cached user becomes an empty string, so the header has
        // values before any server reply.
        val userInfo = CenterUserModel()
        userInfo.userName = UserRepository.userModel?.userInfo?.userName ?: ""
        userInfo.mobilePhone = UserRepository.userModel?.userInfo?.mobilePhone ?: ""
        userInfo.companyName = UserRepository.userModel?.userInfo?.companyName ?: ""
        userInfo.departName = UserRepository.userModel?.userInfo?.department ?: ""
        userInfo.avatarUrl = UserRepository.userModel?.userInfo?.photoFileName ?: ""
        // postValue hands the value over on the main thread later, where the centerUser observer
        // set up in initData renders it.
        viewModel.centerUser.postValue(userInfo)
        // 注册拍照
        takePhotoLauncher = registerForActivityResult(
            object : ActivityResultContracts.TakePicture() {
                // The output uri travels as EXTRA_OUTPUT together with read and write grant flags,
                // so the camera app may write the picture into it.
                override fun createIntent(context: Context, input: Uri): Intent =
                    Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                        .putExtra(MediaStore.EXTRA_OUTPUT, input)
                        .apply {
                            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                            addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
                        }
            }, GrantResultCallback(this@CenterFragment)
        )

        // 注册裁剪
        cropLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
            PhotoResultCallback(this@CenterFragment)
        )
        // 注册相册
        pickImageLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
            GalleryResultCallback(this@CenterFragment)
        )
        // The list starts empty and the coupon observer fills it; the empty view shows until then,
        // or when page 1 returns nothing.
        centerVHCouponAdapter = CenterCouponAdapter(ArrayList())
        centerVHCouponAdapter.setOnItemClickListener(CenterItemClickListener(this@CenterFragment))
        val emptyBinding = CenterEmptyCouponBinding.inflate(layoutInflater)
        centerVHCouponAdapter.setEmptyView(emptyBinding.root)
        couponRv.adapter = centerVHCouponAdapter
        // Coupons scroll sideways in a single row.
        couponRv.layoutManager =
            LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
        // Each clickable area gets a separate listener object holding this fragment, so the tap
        // handling lives outside this class.
        this@CenterFragment.mBinding.msg.setOnClickListener(NoticeClickListener(this@CenterFragment))
        this@CenterFragment.mBinding.userInfo.setOnClickListener(PersonalDataClickListener(this@CenterFragment))
        this@CenterFragment.mBinding.avatar.setOnClickListener(PhotoPermissionClickListener(this@CenterFragment))
        this@CenterFragment.mBinding.couponAllRoot.setOnClickListener(CouponClickListener(this@CenterFragment))
        this@CenterFragment.mBinding.allOrderRoot.setOnClickListener(OrderListClickListener(this@CenterFragment))
        this@CenterFragment.mBinding.waitPayRoot.setOnClickListener(PendingPaymentClickListener(this@CenterFragment))
        this@CenterFragment.mBinding.waitReceiveRoot.setOnClickListener(PendingReceiptClickListener(this@CenterFragment))
        this@CenterFragment.mBinding.finishRoot.setOnClickListener(CompletedOrderClickListener(this@CenterFragment))
        this@CenterFragment.mBinding.cancelRoot.setOnClickListener(CancelledOrderClickListener(this@CenterFragment))
        this@CenterFragment.mBinding.lineServiceRoot.setOnClickListener(CustomerClickListener(this@CenterFragment))   // 在线客服
        this@CenterFragment.mBinding.serviceRoot.setOnClickListener(CenterServiceClickListener(this@CenterFragment))    // 个人中心-联系客服
        this@CenterFragment.mBinding.addressRoot.setOnClickListener(AddressClickListener(this@CenterFragment))    // 个人中心-收货地址
        this@CenterFragment.mBinding.clearCacheRoot.setOnClickListener(CacheClearClickListener(this@CenterFragment))
        this@CenterFragment.mBinding.setting.setOnClickListener(SettingsClickListener(this@CenterFragment))
    }

    override fun initData() {
        viewModel.noticeCount.observe(this, Observer {
            if (it != null) {
                // Counts above 99 show as "...", so 150 shows "..." and 7 shows "7"; a count of 0
                // hides the badge, though its text is still set.
                val num: String = if (it > 99) "..." else it.toString()
                mBinding.msgCount.visibleIf(it > 0)
                mBinding.msgCount.text = num
            }
        })
        viewModel.centerUser.observe(this, Observer {
            if (it != null) {
                mBinding.userName.text = it.userName
                mBinding.phone.text = it.mobilePhone
                mBinding.company.text =
                    String.format("单位: %s", if (it.companyName != null) it.companyName else "")
                mBinding.department.text =
                    String.format("部门: %s", if (it.departName != null) it.departName else "")
                // 是否设置支付密码、绑定微信
                val sharedPreferences =
                    requireContext().getSharedPreferences("center-user", Context.MODE_PRIVATE)
                // Counts as bound to WeChat only when weUnionId is non-null and non-empty.
                val isWxBind = viewModel.centerUser.value?.weUnionId?.isNotEmpty() == true
                // pwdEnabled is stored as true only when pwdModeEnabled equals 1; null or any
                // other value stores false.
                sharedPreferences.edit().putBoolean(
                    "pwdEnabled",
                    it.pwdModeEnabled != null && it.pwdModeEnabled == 1 || false
                )
                    .putBoolean("isWxBind", isWxBind)
                    .apply()
                val radius = 35;
                val margin = 1

                // The default avatar shows while loading and again if loading fails.
                Glide.with(requireContext())
                    .load(it.avatarUrl)
                    .error(R.mipmap.center_default_avatar)
                    .placeholder(R.mipmap.center_default_avatar)
                    .transform(
                        GlideRoundTransform(
                            requireContext(),
                            radius,
                            "#FFFFFF",
                            margin
                        )
                    )
                    .into(mBinding.avatar)
            }
        })
        viewModel.orderDots.observe(this, Observer {
            if (it != null) {
                // Only delayPay drives a badge here: 0 hides it, 120 reads "99+", and 42 reads
                // "42".
                mBinding.waitPayDot.visibleIf(it.delayPay.toInt() > 0)
                mBinding.waitPayDot.text = if (it.delayPay.toInt() > 99) "99+" else it.delayPay.toString()
            }
        })
        viewModel.couponEvent.observe(this, Observer {
            if (it != null) {
                // A null or empty page ends paging; on page 1 it also clears the list so the empty
                // view appears, while on later pages the loaded items stay.
                if (it.list.isNullOrEmpty()) {
                    if (pageNum == 1) centerVHCouponAdapter.setNewData(ArrayList())
                    centerVHCouponAdapter.loadMoreEnd(false)
                } else {
                    if (pageNum == 1) {
                        centerVHCouponAdapter.setNewData(it.list)
                    } else {
                        // Later pages are appended after what page 1 set.
                        centerVHCouponAdapter.addData(it.list as MutableList<CenterCouponModel.CenterCouponInfo>)
                    }
                    // Each non-empty page requests the next one at once, so pages load in a chain;
                    // for example, full pages 1 and 2 and an empty page 3 make three requests and
                    // leave pageNum at 3.
                    pageNum += 1
                    viewModel.getAvailableCouponList(pageNum, pageSize)
                    centerVHCouponAdapter.loadMoreComplete()
                }
            }
        })
    }

    override fun initListener() {
    }

    /**
     * A null uri means the source is tempPhotoPath; otherwise a file path is resolved from the
     * picked uri.
     */
    fun cropImage(uri: Uri?) {
        val intent = Intent("com.android.camera.action.CROP")
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
        // 源文件路径
        val srcPath = if (uri == null) {
            tempPhotoPath
        } else {
            // If no path can be resolved, the picked uri itself is sent to the cropper below.
            FileHelper.getFileNameFromUri(activity, uri)
        }
        // 裁剪后输出文件
        val outputFilePath =
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).absolutePath + File.separator + "MetaPhoto"
        // Pictures/MetaPhoto is created if missing.
        val saveFile = File(outputFilePath)
        if (!saveFile.exists()) saveFile.mkdirs()
        // A timestamped name inside MetaPhoto is used as the base only when no source path is
        // known.
        val filePath = outputFilePath + File.separator + "IMG_" + SimpleDateFormat(
            "yyyyMMdd_HHmmss"
        ).format(Date()) + ".jpg"
        val cropOutputPath =
            (if (srcPath != null && srcPath.isNotEmpty()) srcPath else filePath)
        // The output name is the base plus ".crop.jpg", so /sdcard/DCIM/a.jpg gives
        // /sdcard/DCIM/a.jpg.crop.jpg; a leftover file with that name is deleted first.
        val destFile = File("$cropOutputPath.crop.jpg")
        if (destFile.exists()) destFile.delete()
        // A picked picture with no file path is cropped from its own uri.
        intent.setDataAndType(if (srcPath.isNullOrEmpty()) uri else getFileUri(srcPath), "image/*")   //设置要裁剪的图片
        intent.putExtra("crop", "true")  //裁剪使能
        // Huawei devices get aspectX 299 instead of 300, while outputX and outputY still ask for
        // 300 by 300.
        if (Build.MANUFACTURER.contains("HUAWEI")) {
            intent.putExtra("aspectX", 299)  //工作比例
        } else {
            intent.putExtra("aspectX", 300)  //工作比例
        }
        intent.putExtra("aspectY", 300)
        intent.putExtra("outputX", 300)  //输出大小
        intent.putExtra("outputY", 300)
        //若为false则表示不返回数据
        intent.putExtra("return-data", false)
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString()) //返回格式
        // On 30 and above, the output is a new MediaStore row in Pictures/MetaPhoto, so only
        // destFile's name is used; photoUri is null when the fragment has no activity.
        if (Build.VERSION.SDK_INT >= 30) {
            val contentValues = ContentValues()
            // MediaStore refuses _data from apps targeting 30+; the folder goes as a relative path
            contentValues.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + File.separator + "MetaPhoto")
            contentValues.put(MediaStore.Images.Media.DISPLAY_NAME, destFile.name)
            contentValues.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
            photoUri = activity?.contentResolver?.insert(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues
            )
            intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri)
        } else {
            // Older releases write straight to destFile through a plain file uri.
            photoUri = Uri.fromFile(destFile)
            intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri)
        }
        // photoUri stays in the field after the launch so the crop result can be located; initView
        // must have registered cropLauncher first.
        cropLauncher!!.launch(intent, null)
    }

    /**
     * The authority is the package name plus ".fileprovider" and must match a FileProvider
     * declared for this app; a file outside its configured paths makes getUriForFile throw
     * IllegalArgumentException.
     */
    fun getFileUri(filePath: String?): Uri {
        val authority = requireContext().packageName + ".fileprovider"
        return FileProvider.getUriForFile(requireContext(), authority, File(filePath))
    }

    /**
     * quality01 is a 0–1 fraction that is scaled and truncated to an integer, so 0.5 gives 50. The
     * result reads data:image/jpeg;base64, followed by unwrapped Base64, and the stream is closed
     * in finally even if compress throws.
     */
    fun toBase64DataUrl(bitmap: Bitmap, quality01: Double): String {
        val baos = java.io.ByteArrayOutputStream()
        try {
            // 1) 压缩为 JPEG，质量取 0~100 的整数
            val quality = (quality01 * 100).toInt()
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos)

            // 2) 转 Base64（无换行）
            val b64 = android.util.Base64.encodeToString(baos.toByteArray(), android.util.Base64.NO_WRAP)

            // 3) 拼成 data URL
            val sb = StringBuilder()
            sb.append("data:").append("image/jpeg").append(";base64,").append(b64)
            return sb.toString()
        } finally {
            try {
                baos.close()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Each resume refreshes the notice count, the order counts and the user info, and restarts the
     * coupon list from page 1.
     */
    override fun onResume() {
        super.onResume()
        viewModel.getMyNoticeCount()   // 消息未读数
        viewModel.getMyOrderCount()    // 我的订单各状态数量
        // The reset must come before the request so the observer treats the reply as page 1 and
        // replaces the list instead of appending.
        pageNum = 1
        viewModel.getAvailableCouponList(pageNum, pageSize)    // 可领取优惠券
        viewModel.getUserInfo()    // 个人信息
    }

    /**
     * 初始化沉浸式
     */
    override fun initImmersionBar() {
        // reset drops earlier bar settings before dark status and navigation icons are applied and
        // titleRoot is kept clear of the status bar.
        ImmersionBar.with(this)
            .reset()
            .navigationBarColor(android.R.color.white)
            .statusBarDarkFont(true)
            .navigationBarDarkIcon(true)
            .titleBar(mBinding.titleRoot)
            .init()
    }
}
