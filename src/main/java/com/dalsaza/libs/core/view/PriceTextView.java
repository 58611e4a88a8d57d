/*
 * A TextView that shows prices with trailing zeros removed, a leading ¥, and optional font sizes
 * per part and strikethrough. formatText and setPriceText split a range such as 1.50-12 at its
 * first hyphen and clean each side with showSinglePriceNormal, which rounds overly long fractions
 * through formatFloatNumber and drops trailing zeros. setPriceText then finds the decimal points
 * and the hyphen in the final text and lays AbsoluteSizeSpan ranges over the symbol, integer and
 * fraction parts. formatPrice is a static helper that pads a number to a fixed count of decimals.
 */
package com.dalsaza.libs.core.view;

import android.content.Context;
import android.graphics.Paint;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.util.AttributeSet;
import android.widget.TextView;

import java.text.DecimalFormat;

public class PriceTextView extends TextView {

    public PriceTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public PriceTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PriceTextView(Context context) {
        super(context);
    }

    /**
     * Plain text without spans, e.g. 12.50 becomes ¥12.5; a ¥ is added only when the cleaned text
     * does not already start with one.
     */
    public void setTextContent(String text) {
        text = formatText(text);
        if (!text.startsWith("\u00a5")) {
            text = "\u00a5" + text;
        }
        super.setText(text);
    }

    /**
     * Same cleaning as setTextContent, but no currency symbol is added.
     */
    public void setTextViewContent(String text) {
        text = formatText(text);
        super.setText(text);
    }

    /**
     * 设置价格按格式展示价格。
     * 
     * @param priceText
     *            价格文本，可为区间如 1.5-12
     * @param priceSymbolSize
     *            价格符号位【¥】的字体大小，传递小于等于0的数时【¥】以原大小显示
     * @param priceIntergerSize
     *            价格的整数部分字体大小
     * @param priceDecimalSize
     *            价格小数部分字体大小
     * @param showLine
     *            是否需要中划线。TRUE--需要，FALSE--不需要
     */
    public void setPriceText(String priceText, int priceSymbolSize, int priceIntergerSize, int priceDecimalSize, boolean showLine) {
        // A null price is treated as empty, which still shows a lone ¥.
        if (priceText == null) {
            priceText = "";
        }
        if (priceText.contains("-")) {
            int oldLineIndex = priceText.indexOf("-");
            // Unlike formatText, the second part keeps its leading hyphen, so the two join with no
            // separator: 1.50-12.00 becomes 1.5 and -12, giving ¥1.5-12.
            String text1 = showSinglePriceNormal(priceText.substring(0, oldLineIndex));
            String text2 = showSinglePriceNormal(priceText.substring(oldLineIndex, priceText.length()));
            String intervalText = text1 + text2;
            if (!intervalText.startsWith("\u00a5")) {
                intervalText = "\u00a5" + intervalText;
            }
            SpannableStringBuilder style = new SpannableStringBuilder(intervalText);
            // A symbol size of 0 or less leaves the ¥ at the view's own text size.
            if (priceSymbolSize > 0) {
                style.setSpan(new AbsoluteSizeSpan(priceSymbolSize), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); // 设置指定位置textview的字体大小
            }
            // Spans are laid only when one of the two sizes is positive; both sizes are then
            // applied, whatever the other's value.
            if (priceIntergerSize > 0 || priceDecimalSize > 0) {
                int firstPointIndex = intervalText.indexOf(".");
                int lineIndex = intervalText.indexOf("-");
                // Index of a second point, searched from just after the first; -1 when the text
                // has at most one.
                int secondPointIndex = intervalText.indexOf(".", intervalText.indexOf(".") + 1);
                // Both sides have a fraction, e.g. ¥1.5-2.5: integer size on 1, decimal on .5,
                // integer on -2, decimal on .5.
                if (firstPointIndex > 1 && lineIndex > firstPointIndex && secondPointIndex > lineIndex) {
                    style.setSpan(new AbsoluteSizeSpan(priceIntergerSize), 1, firstPointIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); // 设置指定位置textview的字体大小
                    style.setSpan(new AbsoluteSizeSpan(priceDecimalSize), firstPointIndex, lineIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); // 设置指定位置textview的字体大小
                    style.setSpan(new AbsoluteSizeSpan(priceIntergerSize), lineIndex, secondPointIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); // 设置指定位置textview的字体大小
                    style.setSpan(new AbsoluteSizeSpan(priceDecimalSize), secondPointIndex, intervalText.length(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); // 设置指定位置textview的字体大小
                } else if (firstPointIndex > 1 && lineIndex > firstPointIndex && secondPointIndex == -1) {
                    style.setSpan(new AbsoluteSizeSpan(priceIntergerSize), 1, firstPointIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); // 设置指定位置textview的字体大小
                    style.setSpan(new AbsoluteSizeSpan(priceDecimalSize), firstPointIndex, lineIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); // 设置指定位置textview的字体大小
                    style.setSpan(new AbsoluteSizeSpan(priceIntergerSize), lineIndex, intervalText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); // 设置指定位置textview的字体大小
                } else if (lineIndex > 1 && lineIndex < firstPointIndex && secondPointIndex == -1) {
                    style.setSpan(new AbsoluteSizeSpan(priceIntergerSize), 1, firstPointIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); // 设置指定位置textview的字体大小
                    style.setSpan(new AbsoluteSizeSpan(priceDecimalSize), firstPointIndex, intervalText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); // 设置指定位置textview的字体大小
                } else if (firstPointIndex == -1 && lineIndex > 1 && secondPointIndex == -1) {
                    style.setSpan(new AbsoluteSizeSpan(priceIntergerSize), 1, intervalText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); // 设置指定位置textview的字体大小
                }
            }
            setText(style);
        } else {
            priceText = showSinglePriceNormal(priceText);
            if (!priceText.startsWith("\u00a5")) {
                priceText = "\u00a5" + priceText;
            }
            SpannableStringBuilder style = new SpannableStringBuilder(priceText);
            if (priceSymbolSize > 0) {
                style.setSpan(new AbsoluteSizeSpan(priceSymbolSize), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); // 设置指定位置textview的字体大小
            }
            if (priceIntergerSize > 0 || priceDecimalSize > 0) {
                // For ¥12.5 the integer size covers 12 and the decimal size covers .5; without a
                // point the integer size covers all text after the ¥.
                int pointIndex = priceText.indexOf(".");
                if (pointIndex > 1) {
                    style.setSpan(new AbsoluteSizeSpan(priceIntergerSize), 1, pointIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); // 设置指定位置textview的字体大小
                    style.setSpan(new AbsoluteSizeSpan(priceDecimalSize), pointIndex, priceText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); // 设置指定位置textview的字体大小
                } else {
                    style.setSpan(new AbsoluteSizeSpan(priceIntergerSize), 1, priceText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); // 设置指定位置textview的字体大小
                }
            }
            setText(style);
        }
        if (showLine) {
            // The strikethrough flag is set on the view's own Paint and stays until a later call
            // passes false.
            getPaint().setFlags(getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG); // 中划线
            getPaint().setAntiAlias(true);// 抗锯齿
        } else {
            getPaint().setFlags(getPaint().getFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG); // 去掉中划线
        }
    }

    /**
     * Cleans each side of a range around its first hyphen and rejoins them with one hyphen, e.g.
     * 1.50-12.00 gives 1.5-12; a null input gives an empty string.
     */
    public String formatText(String priceText) {
        if (priceText == null) {
            priceText = "";
        }
        String text;
        if (priceText.contains("-")) {
            int lineIndex = priceText.indexOf("-");
            String price1 = showSinglePriceNormal(priceText.substring(0, lineIndex));
            String price2 = showSinglePriceNormal(priceText.substring(lineIndex + 1, priceText.length()));
            text = price1 + "-" + price2;
        } else {
            text = showSinglePriceNormal(priceText);
        }
        return text;
    }

    /**
     * 截取一段正常的价格
     */
    private String showSinglePriceNormal(String priceStr) {
        // Ten or more digits after the point are rounded to at most two through formatFloatNumber,
        // e.g. 3.14159265358 gives 3.14; Double.parseDouble throws NumberFormatException for
        // non-numeric text.
        if (priceStr.contains(".") && priceStr.length() - priceStr.indexOf(".") > 10) {
            priceStr = formatFloatNumber(Double.parseDouble(priceStr));
        }
        // Trimming runs only when there is a point, so whole numbers such as 100 keep their zeros.
        if (priceStr.contains(".") && priceStr.endsWith("0")) {
            // The reluctant 0+? anchored at the end grows until it reaches the end, so all
            // trailing zeros go: 2.500 becomes 2.5, and 3.00 becomes 3. before the next step drops
            // the point.
            priceStr = priceStr.replaceAll("0+?$", "");// 去掉后面无用的零
            priceStr = priceStr.replaceAll("[.]$", ""); // 如小数点后面全是零则去掉小数点
        }
        return priceStr;
    }

    /**
     * 格式化价格 如："2"格式化为"2.00"
     */
    public static String formatPrice(String strPrice, int digit) {
        // Returns the input unchanged when it is not a number or digit is negative; otherwise
        // digit 2 builds the pattern 0.00, so 2 becomes 2.00, and digit 0 builds 0, rounding to a
        // whole number.
        double dPrice = 0;
        try {
            dPrice = Double.parseDouble(strPrice);
            if (digit < 0) {
                return strPrice;
            }
        } catch (Exception e) {
            return strPrice;
        }
        StringBuilder sb = new StringBuilder();
        sb.append("0");
        for (int i = 0; i < digit; i++) {
            if (i == 0) {
                sb.append(".").append("0");
            } else {
                sb.append("0");
            }
        }
        DecimalFormat df = new DecimalFormat(sb.toString());
        return df.format(dPrice);
    }

    /**
     * 格式化double或者float的数：保证小数点后面接0至两位小数，例如1.0结果是1.把小数点去掉了,这是因为小数部分都为0所以去掉
     */
    public String formatFloatNumber(double num) {
        // The pattern keeps at most two decimals and no trailing zeros, e.g. 1.0 gives 1 and 2.456
        // gives 2.46; zero returns 0 directly.
        if (num != 0) {
            DecimalFormat df = new DecimalFormat("########.##");
            return df.format(num);
        }
        return "0";
    }
}
