package net.midemex.util

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText

/**
 * Input masks where '#' stands for one digit and any other character is written as is, e.g.
 * "###.###.###-##" for a CPF.
 */
object Mask {

    /**
     * Digits past the mask's last '#' are dropped. The text is rebuilt from the digits on every
     * change, so deleting a separator deletes nothing.
     */
    fun mask(pattern: String, editText: EditText): TextWatcher = object : TextWatcher {
        // setText below fires this watcher again; the flag ends that nested call at once.
        private var updating = false

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

        override fun afterTextChanged(s: Editable?) {
            if (updating) return
            // Separators typed by the user are dropped and written again from the pattern.
            val digits = s.toString().filter { it.isDigit() }
            val masked = StringBuilder()
            var i = 0
            // e.g. digits 12345 with "###.###" give "123.45"; the check comes before each
            // character, so a separator after the last digit is never written.
            for (c in pattern) {
                if (i >= digits.length) break
                if (c == '#') masked.append(digits[i++]) else masked.append(c)
            }
            // Text already in mask form is left alone, which also ends the cycle.
            if (masked.toString() == s.toString()) return
            updating = true
            editText.setText(masked)
            // The cursor goes after the last character, whatever the edit position was.
            editText.setSelection(masked.length)
            updating = false
        }
    }
}
