package c.a.a.a;

import android.content.Context;
import android.widget.TextView;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

public class a_2 {

    public static RequestBuilder a(int radius, RequestBuilder builder) {
        return builder.apply(RequestOptions.bitmapTransform(new RoundedCorners(radius)));
    }

    public static void a(Context context, int colorRes, TextView textView) {
        textView.setTextColor(context.getResources().getColor(colorRes));
    }
}
