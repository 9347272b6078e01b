/*
 * Dismisses the QMUI dialog it is attached to, as CompressActivity's back-press warning does.
 */
package com.velleria.cunliang.wjcl.activity

import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction

object CompressDismissListener : QMUIDialogAction.ActionListener {
    override fun onClick(dialog: QMUIDialog, index: Int) {
        dialog.dismiss()
    }
}
