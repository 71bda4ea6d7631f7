/*
 * Renders sport cards from a SportModel list. The UserRepository.sports entry whose id equals an
 * item's actType supplies the card's background, title and subtitle. An optional label image is
 * drawn with a top-right-corner transformation, and bindCalorie fills the calorie progress bar.
 * When the first payload is "kcal", only bindCalorie runs, so the owner can refresh calories
 * without rebinding the whole card.
 */
package meta.uemapp.aisport.home.adapter

import app.home.adapter.listener.SportClickListener
import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.content.res.AppCompatResources
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import java.math.BigDecimal
import java.math.RoundingMode
import meta.uemapp.aisport.R
import meta.uemapp.aisport.data.database.UserRepository
import meta.uemapp.aisport.data.model.SportModel
import meta.uemapp.aisport.home.databinding.HomeItemSportsBinding
import meta.uemapp.aisport.home.util.TopRightCornerTransformation
import meta.uemapp.common.dpToPx
import meta.uemapp.common.formatDecimal
import meta.uemapp.common.setGone
import meta.uemapp.common.setVisible

class SportsAdapter(var sportList: List<SportModel>, val context: Context, val animate: Boolean = false) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * TaskAdapter assigns this right after construction.
     */
    public var onItemClick: ((SportModel) -> Unit)? = null

    override fun getItemCount(): Int = sportList.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only builds BaseViewHolder with
        // HomeItemSportsBinding.
        holder as BaseViewHolder<HomeItemSportsBinding>
        val data = sportList[position]
        // If sports is null or has no matching id, the background, title and subtitle keep
        // whatever the recycled view showed before.
        val res = UserRepository.sports?.find { it.id == data.actType }
        val viewBinding = holder.binding

        res?.let {
            it.image?.let { image ->
                viewBinding.sportRoot.background =
                    AppCompatResources.getDrawable(context, image.toInt())
            }
        }
        // Odd positions get 5 dp on the left and even ones 5 dp on the right, which leaves a 10 dp
        // gap between the two columns of the grid TaskAdapter sets up.
        if (position % 2 != 0) {
            viewBinding.root.setPadding(context.dpToPx(5f), 0, 0, 0)
        } else {
            viewBinding.root.setPadding(0, 0, context.dpToPx(5f), 0)
        }

        res?.let {
            viewBinding.title.text = it.name
            viewBinding.subTitle.text = it.subtitle
        }

        if (!TextUtils.isEmpty(data.labelImage)) {
            viewBinding.label.setVisible()
            Glide.with(context)
                .load(data.labelImage)
                .apply(
                    RequestOptions.bitmapTransform(
                        TopRightCornerTransformation(
                            context.dpToPx(
                                50f
                            ).toFloat()
                        )
                    )
                )
                .dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(viewBinding.label)
        } else {
            viewBinding.label.setGone()
        }

        bindCalorie(holder, position)

        viewBinding.root.setOnClickListener(SportClickListener(this, data))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return BaseViewHolder(
            HomeItemSportsBinding.inflate(
                LayoutInflater.from(context),
                parent,
                false
            )
        )
    }

    fun bindCalorie(holder: BaseViewHolder<HomeItemSportsBinding>, position: Int) {
        val data = sportList[position]

        val viewBinding = holder.binding
        // A zero or null daily target hides the bar and the text, which also keeps the division
        // below from getting a zero divisor.
        if ((data?.calorieTargetDay ?: 0.0) == 0.0) {
            viewBinding.progressBar.setGone()
            viewBinding.kcal.setGone()
        } else {
            // The quotient is rounded to two decimals before scaling. For calorie 150 and target
            // 400, 0.375 becomes 0.38, which times 100 gives 38.
            val progress = BigDecimal(data?.calorie ?: 0.0).divide(
                BigDecimal(
                    data?.calorieTargetDay ?: 0.0
                ), 2, RoundingMode.HALF_UP
            ).times(
                BigDecimal(100)
            )
            viewBinding.progressBar.setVisible()
            viewBinding.kcal.setVisible()
            viewBinding.progressBar.setProgress(
                progress.toInt(),
                animate
            )
            viewBinding.kcal.text =
                String.format(
                    context.getString(R.string.home_sport_target),
                    BigDecimal(data?.calorieTargetDay ?: 0.0).formatDecimal()
                )
        }
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
       holder as BaseViewHolder<HomeItemSportsBinding>
        // Only a first payload equal to "kcal" takes the partial path. An empty list or any other
        // payload goes to super, which calls the two-argument onBindViewHolder for a full bind.
        if (payloads.isEmpty() || payloads[0] != "kcal") {
            super.onBindViewHolder(holder, position, payloads)
        } else {
            bindCalorie(holder, position)
        }
    }
}
