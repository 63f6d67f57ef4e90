/*
 * Converts digit characters in text between ASCII digits and the Arabic-Indic digits U+0660 to
 * U+0669, one direction per method. revertNumber decides whether to convert from the shared
 * LocaleUtil instance's isEnglish flag, while translateNumber decides from a language code the
 * caller passes. The two methods can therefore disagree about when conversion applies. Non-digit
 * characters pass through unchanged.
 */
package com.garvatro.android_sdk.Utils

import com.ixravel.util.LocaleUtil
import java.util.regex.Pattern

object TranslationUtil {
    /**
     * Revert translate number.
     *
     * @param value number text that may contain Arabic-Indic digits
     * @return number with Western digits when the current language is not English
     */
    fun revertNumber(value: String): String {

        // revertNumber needs LocaleUtil.instance to be set; when it is null the method throws
        // NullPointerException instead of returning the input. When the language is English, the
        // value comes back untouched.
        var number = value
        val localeUtils = LocaleUtil.instance
        if (localeUtils != null) {
            if (!localeUtils.isEnglish) {

                var pat = Pattern.compile("\u0661")
                var mat = pat.matcher(number)
                number = mat.replaceAll("1")

                pat = Pattern.compile("\u0662")
                mat = pat.matcher(number)
                number = mat.replaceAll("2")

                pat = Pattern.compile("\u0663")
                mat = pat.matcher(number)
                number = mat.replaceAll("3")

                pat = Pattern.compile("\u0664")
                mat = pat.matcher(number)
                number = mat.replaceAll("4")

                pat = Pattern.compile("\u0665")
                mat = pat.matcher(number)
                number = mat.replaceAll("5")

                pat = Pattern.compile("\u0666")
                mat = pat.matcher(number)
                number = mat.replaceAll("6")

                pat = Pattern.compile("\u0667")
                mat = pat.matcher(number)
                number = mat.replaceAll("7")

                pat = Pattern.compile("\u0668")
                mat = pat.matcher(number)
                number = mat.replaceAll("8")

                pat = Pattern.compile("\u0669")
                mat = pat.matcher(number)
                number = mat.replaceAll("9")

                pat = Pattern.compile("\u0660")
                mat = pat.matcher(number)
                number = mat.replaceAll("0")
            }

        } else {
            throw NullPointerException()
        }

        return number
    }

    /**
     * Translate number.
     * @param language language code; anything other than "en" gets Arabic-Indic digits
     * @param value number text
     * @return translated number
     */
    fun translateNumber(language: String, value: String): String {

        var number = value
        if ("en" != language) {
            // The patterns are single digits with no regex metacharacters. Later ASCII patterns
            // never match the Arabic-Indic replacements, so each digit is converted exactly once.
            var pat = Pattern.compile("1")
            var mat = pat.matcher(number)
            number = mat.replaceAll("\u0661")

            pat = Pattern.compile("2")
            mat = pat.matcher(number)
            number = mat.replaceAll("\u0662")

            pat = Pattern.compile("3")
            mat = pat.matcher(number)
            number = mat.replaceAll("\u0663")

            pat = Pattern.compile("4")
            mat = pat.matcher(number)
            number = mat.replaceAll("\u0664")

            pat = Pattern.compile("5")
            mat = pat.matcher(number)
            number = mat.replaceAll("\u0665")

            pat = Pattern.compile("6")
            mat = pat.matcher(number)
            number = mat.replaceAll("\u0666")

            pat = Pattern.compile("7")
            mat = pat.matcher(number)
            number = mat.replaceAll("\u0667")

            pat = Pattern.compile("8")
            mat = pat.matcher(number)
            number = mat.replaceAll("\u0668")

            pat = Pattern.compile("9")
            mat = pat.matcher(number)
            number = mat.replaceAll("\u0669")

            pat = Pattern.compile("0")
            mat = pat.matcher(number)
            number = mat.replaceAll("\u0660")
        }

        // Text with no ASCII digits comes back unchanged, whatever the language.
        return number
    }
}
