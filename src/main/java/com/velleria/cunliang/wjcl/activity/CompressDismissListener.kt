package com.velleria.cunliang.wjcl.activity

import com.qmuiteam.qmui.widget.dialog.b
import com.qmuiteam.qmui.widget.dialog.c

object CompressDismissListener : c.b {
    override fun a(dialog: b, index: Int) {
        dialog.dismiss()
    }
}
