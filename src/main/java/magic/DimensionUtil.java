package magic;

import android.content.Context;

import com.qihoo360.mobilesafe.ui.common.other.DensityUtil;

public class DimensionUtil {

	/** Same as {@link DensityUtil#dipToPx(Context, float)}. */
	public static int dipToPx(Context context, float dp) {
		return DensityUtil.dipToPx(context, dp);
	}
}
