/*
 * Fills the exchange-order detail screen from the server's JSON reply. It always dismisses the
 * shared progress dialog first. It then parses "data" into a ProductOrder and writes the creation
 * time, image, description, quantity and two styled price lines into the activity's views. A
 * failed request and a parse error each show a toast. A state other than "0", or a null order,
 * leaves the views untouched.
 */
package com.lorritix.piano.activity;

import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.widget.Toast;

import com.lorritix.piano.model.ProductOrder;
import com.lorritix.piano.net.ResponseCallback;
import com.lorritix.piano.transfer.DateUtils;
import com.lorritix.piano.transfer.DialogUtil;
import com.lorritix.violinstave.R;

import org.json.JSONObject;

class ExchangeDetailResponseHandler implements ResponseCallback {
    final ExchangeDetailActivity activity;

    ExchangeDetailResponseHandler(ExchangeDetailActivity exchangedetailactivity) {
        super();
        activity = exchangedetailactivity;
    }

    @Override
    public void onFailure(Object obj, int i) {
        DialogUtil.dismissDialog();
        Toast.makeText(activity.context, "网络不正确", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccess(Object obj, JSONObject jsonobject) {
        // The dialog is dismissed before parsing, so it closes even when parsing throws.
        DialogUtil.dismissDialog();
        try {
            String s = jsonobject.getString("state");
            String s1 = jsonobject.getString("data");
            if (s.equals("0")) {
                com.lorritix.piano.model.ProductOrder productorder = ProductOrder.parseOrder(s1);
                if (productorder != null) {
                    // createDate must be a decimal string of epoch milliseconds. Anything else
                    // makes Long.parseLong throw, and the catch shows the parse-failure toast.
                    activity.timeText.setText(DateUtils.formatDateTime(Long.parseLong(productorder.getCreateDate())));
                    activity.imageLoader.display(productorder.getActiveImg(), activity.productImage);
                    activity.descriptionText.setText(productorder.getDescription());
                    /*金豆的string的长度，从0开始的，到3就为4，就是从金开始到结束*/
                    int i = "金豆  ".length();
                    /*金豆的string的长度+商品的价格的长度*/
                    int j = (new StringBuilder("金豆  ")).append(productorder.getUnitPrice()).toString().length();
                    // The span runs from index i to j, which covers only the price digits. For
                    // example, the prefix plus two spaces is 4 characters, and a unitPrice of 120
                    // gives "金豆  120", so i = 4 and j = 7, and only "120" is enlarged and
                    // coloured.
                    SpannableString spannablestring = new SpannableString((new StringBuilder("金豆  ")).append(productorder.getUnitPrice()).toString());
                    /*文字大小*/
                    spannablestring.setSpan(new AbsoluteSizeSpan(activity.getResources().getDimensionPixelSize(R.dimen.number1_tab)), i, j, 33);
                    /*文字颜色*/
                    spannablestring.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.main_red)), i, j, 33);
                    activity.unitPriceText.setText(spannablestring);
                    // The quantity is shown with an "X" prefix, so a num of 3 displays as "X3".
                    activity.numText.setText((new StringBuilder("X")).append(productorder.getNum()).toString());
                    /*合计:  的长度*/
                    int k = "\u5408\u8BA1\uFF1A".length();
                    /*合计:  的长度 加上总价格*/
                    int l = (new StringBuilder("\u5408\u8BA1\uFF1A")).append(productorder.getTotalPrice()).toString().length();
                    // The span ends at l, which is measured before " 金豆" is appended, so the
                    // suffix keeps the default style. With a 3-character prefix and totalPrice
                    // 360, k = 3 and l = 6, and only "360" is styled.
                    SpannableString spannablestring1 = new SpannableString((new StringBuilder("\u5408\u8BA1\uFF1A")).append(productorder.getTotalPrice()).append(" 金豆").toString());
                    // Flag 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, so text inserted at either edge
                    // of the span is not styled.
                    spannablestring1.setSpan(new AbsoluteSizeSpan(activity.getResources().getDimensionPixelSize(R.dimen.number1_tab)), k, l, 33);
                    spannablestring1.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.main_red)), k, l, 33);
                    activity.totalPriceText.setText(spannablestring1);
                }
            }
        } catch (Exception exception) {
            exception.printStackTrace();
            Toast.makeText(activity.context, "数据解析失败", Toast.LENGTH_SHORT).show();
        }
    }
}
