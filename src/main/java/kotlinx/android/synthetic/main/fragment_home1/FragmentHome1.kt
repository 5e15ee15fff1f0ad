// Stands in for the code the Kotlin Android Extensions plugin generates for layout fragment_home1
// (`import kotlinx.android.synthetic.main.fragment_home1.*` in HomeFragment1); the plugin does not
// load under Maven here. Each property looks its view up in the fragment's view, typed as in
// fragment_home1.xml. The plugin's properties had platform types; here those HomeFragment1 uses
// without `?.` are non-null (requireView), the others nullable (null before the view exists).
package kotlinx.android.synthetic.main.fragment_home1

import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager

import base.widget.tablayout.SlidingTabLayout

import com.fenrelix.project.R

val Fragment.tab_layout: SlidingTabLayout get() = requireView().findViewById(R.id.tab_layout)
val Fragment.viewpager: ViewPager get() = requireView().findViewById(R.id.viewpager)
val Fragment.see_news_tv: TextView get() = requireView().findViewById(R.id.see_news_tv)
val Fragment.home_root_layout: LinearLayout? get() = view?.findViewById(R.id.home_root_layout)
val Fragment.home_top_jb_tv: TextView? get() = view?.findViewById(R.id.home_top_jb_tv)
val Fragment.today_step_to_cash: TextView? get() = view?.findViewById(R.id.today_step_to_cash)
val Fragment.to_rotary_iv: ImageView? get() = view?.findViewById(R.id.to_rotary_iv)
val Fragment.to_sign_iv: ImageView? get() = view?.findViewById(R.id.to_sign_iv)
val Fragment.home_float_icon_left_see_video: ImageView? get() = view?.findViewById(R.id.home_float_icon_left_see_video)
val Fragment.home_float_icon_left_withdraw_red_packet: ImageView? get() = view?.findViewById(R.id.home_float_icon_left_withdraw_red_packet)
val Fragment.home_float_icon_right_question_mark: ImageView? get() = view?.findViewById(R.id.home_float_icon_right_question_mark)
val Fragment.home_float_icon_right_treasure: ImageView? get() = view?.findViewById(R.id.home_float_icon_right_treasure)
val Fragment.home_float_icon_right_treasure_ll: LinearLayout? get() = view?.findViewById(R.id.home_float_icon_right_treasure_ll)
