/*
 * Shows either the privacy policy or the user agreement in one screen, picking the top bar title
 * and the string resource from the int extra "type" that start puts into the Intent.
 */
package com.velleria.cunliang.wjcl.activity

import android.app.Activity
import android.widget.TextView
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import com.velleria.cunliang.wjcl.R
import com.velleria.cunliang.wjcl.ViewIds
import com.velleria.cunliang.wjcl.base.BaseActivity
import org.jetbrains.anko.startActivity

/**
 * 隐私政策(0)与用户协议(1)
 */
class PrivacyActivity : BaseActivity() {

    override fun getLayoutId(): Int = R.layout.activity_privacy

    override fun initViews() {
        // Only 0, which is also the value when the extra is absent, selects the privacy policy;
        // any other number, not just 1, shows the user agreement.
        val isPrivacy = intent.getIntExtra("type", 0) == 0
        findViewById<QMUITopBarLayout>(ViewIds.topbar).apply {
            setTitle(if (isPrivacy) "隐私政策" else "用户协议")
            addLeftBackImageButton().setOnClickListener { finish() }
        }
        findViewById<TextView>(ViewIds.tv_content)
            .setText(if (isPrivacy) R.string.privacy_policy else R.string.user_agreement)
    }

    companion object {
        fun start(activity: Activity?, type: Int) {
            // A null activity makes this call do nothing.
            activity?.startActivity<PrivacyActivity>("type" to type)
        }
    }
}
