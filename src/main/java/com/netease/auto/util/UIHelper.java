/*
 * Static helpers that write values into views looked up by id under an Activity or a View, build
 * spinners, dialogs, toasts and loading indicators, and turn numbers and dates into display
 * strings with unit suffixes. Nearly every setter calls findViewById and does nothing when the id
 * is not in the current layout, so callers need not check first. Several text and spinner helpers
 * share one string-array encoding, where each entry is a number and a label joined by a hyphen;
 * GetArrayText, GetArrayValue, GetSpinnerSelectedValue and SetSpinnerValue all split entries on
 * that hyphen. No state is kept between calls apart from the three public label fields.
 */
package com.netease.auto.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.netease.auto.R;
import com.netease.auto.common.AppConstants;

import java.util.Calendar;
import java.util.Date;

public class UIHelper {

	/**
	 * Shared placeholder labels; they are public and not final, so any caller can read or reassign
	 * them.
	 */
	public static String PriceTextWSZ = "未设置";
	public static String PriceTextWCJ = "未出价";
	public static String PriceBX = "不限";
	
	public static void SetTextViewText(View view, int tvId, String text) {
		View temp = view.findViewById(tvId);
		if (temp != null) {
			((TextView)temp).setText(text);
		}
	}
	
	public static void SetTextViewText(Activity activity, int tvId, String text) {
		View temp = activity.findViewById(tvId);
		if (temp != null) {
			((TextView)temp).setText(text);
		}
	}
	
	public static void SetImageViewResource(Activity activity, int ivId, int resId) {
		View temp = activity.findViewById(ivId);
		if (temp != null) {
			((ImageView)temp).setImageResource(resId);
		}
	}
	
	/**
	 * Unlike the resource variant, a null drawable leaves the current image in place instead of
	 * clearing it.
	 */
	public static void SetImageViewDrawable(Activity activity, int ivId, Drawable drawable) {
		View temp = activity.findViewById(ivId);
		if (temp != null && drawable != null) {
			((ImageView) temp).setImageDrawable(drawable);
		}
	}
	
	public static void SetImageViewBitmap(Activity activity, int ivId, Bitmap bitmap) {
		View temp = activity.findViewById(ivId);
		if (temp != null && bitmap != null) {
			((ImageView) temp).setImageBitmap(bitmap);
		}		
	}
	
	public static void SetImageViewResource(View view, int ivId, int resId) {
		View temp = view.findViewById(ivId);
		if (temp != null) {
			((ImageView)temp).setImageResource(resId);
		}
	}
	
	public static void SetImageViewDrawable(View view, int ivId, Drawable drawable) {
		View temp = view.findViewById(ivId);
		if (temp != null && drawable != null) {
			((ImageView) temp).setImageDrawable(drawable);
		}
	}
	
	public static void SetImageViewBitmap(View view, int ivId, Bitmap bmp) {
		View temp = view.findViewById(ivId);
		if (temp != null && bmp != null) {
			((ImageView) temp).setImageBitmap(bmp);
		}
	}
	
	public static void SetWebViewHtml(Activity activity, int wvId, String html, boolean script, boolean zoom, Object jsObject, String className) {
		WebView web = (WebView) activity.findViewById(wvId);
		if (web != null) {
			// With a null base URL, relative references in the HTML have nothing to resolve
			// against; the settings below are applied after the load call on the same WebView.
			web.loadDataWithBaseURL(null, html, "text/html","utf-8", null);
			if (script) {
				web.getSettings().setJavaScriptEnabled(true);
			}
			if (zoom) {
	            web.getSettings().setSupportZoom(true);
	            web.getSettings().setBuiltInZoomControls(true);				
			}
			// The JavaScript interface is registered only when a name is given, and jsObject is
			// then exposed to page script under className.
			if (className != null) {
				web.addJavascriptInterface(jsObject, className);
			}			
		}
	}
	
	public static void SetWebViewURL(Activity activity, int wvId, String url, boolean script, boolean zoom) {
		WebView web = (WebView) activity.findViewById(wvId);
		if (web != null) {
			web.loadUrl(url);
			if (script) {
				web.getSettings().setJavaScriptEnabled(true);
			}
			if (zoom) {
	            web.getSettings().setSupportZoom(true);
	            web.getSettings().setBuiltInZoomControls(true);				
			}
		}
	}
	
	public static void SetRatingBarValue(Activity activity, int rbId, double value) {
		RatingBar temp = (RatingBar) activity.findViewById(rbId);
		if (temp != null) {
			temp.setRating((float)value);
		}
	}	
	
	public static void SetViewVisibility(Activity activity, int vId, int visibility) {
		View view = activity.findViewById(vId);
		if (view != null) {
			view.setVisibility(visibility);
		}
	}
	
	public static void SetViewVisibility(View view, int vId, int visibility) {
		View temp = view.findViewById(vId);
		if (temp != null) {
			temp.setVisibility(visibility);
		}		
	}
	
	/**
	 * Toggles between VISIBLE and INVISIBLE, so a GONE view becomes VISIBLE; the id must exist in
	 * the activity's layout because the lookup result is used directly.
	 */
	public static void SwitchViewVisibility(Activity activity, int vId) {
		View view = activity.findViewById(vId);
		if (view.getVisibility() == View.VISIBLE) {
			view.setVisibility(View.INVISIBLE);
		} else {
			view.setVisibility(View.VISIBLE);
		}
	}	
	
	public static void HideListView(Activity activity, ListView lv) {
		// Shows the ivNoList placeholder and hides the list with GONE rather than INVISIBLE, so
		// the list takes no space.
		SetViewVisibility(activity, R.id.ivNoList, View.VISIBLE);
		lv.setVisibility(View.GONE);
	}
	
	/**
	 * The button is made visible only when found; each tap starts ACTION_CALL with a tel: URI,
	 * which places the call directly instead of opening the dialer and needs the CALL_PHONE
	 * permission; activity and number are fixed at bind time.
	 */
	public static void BindImageButtonCallAction(final Activity activity, int btnId, final String telNumber) {
		ImageButton ibTel = (ImageButton) activity.findViewById(btnId);
		if (ibTel != null) {
			ibTel.setVisibility(View.VISIBLE);
			ibTel.setOnClickListener(new Button.OnClickListener() {
	    		public void onClick(View v) {
	    			Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"+ telNumber));
	    			activity.startActivity(intent);
	    		}
	    	});
		}
	}
	
	/**
	 * Same as BindImageButtonCallAction, but for a plain Button.
	 */
	public static void BindButtonCallAction(final Activity activity, int btnId, final String telNumber) {
		Button btnTel = (Button) activity.findViewById(btnId);
		if (btnTel != null) {
			btnTel.setVisibility(View.VISIBLE);
			btnTel.setOnClickListener(new Button.OnClickListener() {
	    		public void onClick(View v) {
	    			Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"+ telNumber));
	    			activity.startActivity(intent);
	    		}
	    	});			
		}
	}
	
	public static String GetEditTextValue(View view, int etId) {
		EditText temp = (EditText) view.findViewById(etId);
		// Returns an empty string rather than null when the field is missing, so callers can
		// compare the result directly.
		return (temp != null)? temp.getText().toString() : "";
	}
	
	public static String GetEditTextValue(Activity activity, int etId) {
		EditText temp = (EditText) activity.findViewById(etId);
		return (temp != null)? temp.getText().toString() : "";
	}
	
	public static ProgressDialog CreateLoadingDialog(Context context, String msg) {
		// A null or empty msg falls back to the default loading message; the dialog is
		// indeterminate and cancelable with back, and the caller must show and dismiss it.
		String strMessage = (msg == null || msg.equals(""))? "正在载入内容..." : msg;
		ProgressDialog pd = new ProgressDialog(context);
		pd.setMessage(strMessage);
		pd.setIndeterminate(true);
		pd.setCancelable(true);		
		return pd;
	}
	
	/**
	 * Both the framework progress id and the app's loading_layout are toggled, each only if
	 * present, so either layout style works; HideLoading undoes this with GONE.
	 */
	public static void ShowLoading(Activity activity) {
		ProgressBar pbLoading = (ProgressBar) activity.findViewById(android.R.id.progress);
		if (pbLoading != null) {
			pbLoading.setVisibility(View.VISIBLE);
		}
		View loadingView = activity.findViewById(R.id.loading_layout);
		if (loadingView != null) {
			loadingView.setVisibility(View.VISIBLE);
		}
	}
	
	public static void HideLoading(Activity activity) {
		ProgressBar pbLoading = (ProgressBar) activity.findViewById(android.R.id.progress);
		if (pbLoading != null) {
			pbLoading.setVisibility(View.GONE);
		}
		View loadingView = activity.findViewById(R.id.loading_layout);
		if (loadingView != null) {
			loadingView.setVisibility(View.GONE);
		}
	}
	
	public static String GetStockText(int stock) {
		return String.format("%d台", stock);
	}
	
	public static String GetMileageText(int mileage) {
		return String.format("%d公里", mileage); 
	}
	
	public static String GetPartnerCountText(int partnerCount) {
		return String.format("%d家", partnerCount);
	}
	
	public static String GetPriceCountText(int priceCount) {
		return String.format("%d家", priceCount);
	}
	
	public static String GetLitreText(String oilCost) {
		return String.format("%sL", oilCost);
	}
	
	public static String GetWeightText(String weight) {
		return String.format("%sKg", weight);
	}
	
	public static String GetMMText(String mm) {
		// Empty input stays empty, so no bare unit is shown; the "--" placeholder gets three
		// leading spaces, so "--" becomes "   --mm" while "120" becomes "120mm".
		if (mm.equals("")) {
			return "";
		} else if (mm.equals("--")) {
			return String.format("   %smm", mm);
		} else {
			return String.format("%smm", mm);
		}
	}
	
	public static String GetSecondText(String second) {
		return String.format("%ss", second);
	}
	
	public static String GetRMBText(String rmb) {
		return String.format("%s元", rmb);
	}
	
	/**
	 * Scans entries such as "3-label", parses the part before the hyphen and returns the second
	 * hyphen-separated part of the first entry whose number equals value; no match gives an empty
	 * string.
	 */
	public static String GetArrayText(Activity activity, int resId, int value) {
		String[] items = activity.getResources().getStringArray(resId);
		for (int i = 0; i < items.length; i++) {
			String[] item = items[i].split("-");
			if (DataConverter.StringToInt(item[0]) == value) {
				return item[1];
			}
		}		
		return "";
	}
	
	/**
	 * Uses two parallel arrays instead of hyphenated entries: the index of the first number equal
	 * to value picks the label at the same index, so both arrays must have the same length and
	 * order.
	 */
	public static String GetArrayText(Context context, int textResId, int valueResId, int value) {
		String[] names = context.getResources().getStringArray(textResId);
		String[] values = context.getResources().getStringArray(valueResId);
		for (int i=0; i<values.length; i++) {
			String strValue = values[i];
			int temp = DataConverter.StringToInt(strValue);
			if (temp == value) {
				return names[i];
			}
		}
		return "";
	}
	
	/**
	 * Reverse of GetArrayText: returns the parsed number of the first entry whose label equals
	 * text, or 0 when none matches, which callers cannot tell apart from an entry numbered 0.
	 */
	public static int GetArrayValue(Activity activity, int resId, String text) {
		String[] items = activity.getResources().getStringArray(resId);
		int value = 0;
		for (int i = 0; i < items.length; i++) {
			String[] item = items[i].split("-");
			if (item.length > 1 && item[1].equals(text)) {
				value = DataConverter.StringToInt(item[0]);
				break;
			}
		}		
		return value;
	}
	
	/**
	 * Zero returns default0 unchanged; otherwise the one-digit text is used, replaced by the
	 * zero-digit text when it ends in ".0", and suffixed with 万, so a one-digit "12.0" becomes
	 * "12万" while "12.5" becomes "12.5万".
	 */
	public static String GetPriceText(double price, String default0) {
		String value = default0;
		if (price != 0) {
			value = DataConverter.DoubleToString(price, 1);
			if (value.endsWith(".0")) {
				value = DataConverter.DoubleToString(price, 0);
			}
			value = value + "万";
		}
		return value;
	}
	
	/**
	 * Same trailing ".0" trimming as GetPriceText, but with no zero default and no unit.
	 */
	public static String GetCostText(double cost) {
		String value = DataConverter.DoubleToString(cost, 1);
		if (value.endsWith(".0")) {
			value = DataConverter.DoubleToString(cost, 0);
		}
		return value;
	}
	
	/**
	 * Always keeps the one-digit form, without the ".0" trimming that GetCostText applies.
	 */
	public static String GetExhaustText(double exhaust) {
		String value = DataConverter.DoubleToString(exhaust, 1);
		return value + "L";
	}
	
	public static String GetDateTextBefore(Date date) {
		String text = "";
		Date curDate = new Date();
		// Millisecond lengths of a day, an hour and a minute; the elapsed time is split into whole
		// days, then whole hours and minutes of each remainder.
		long day = 24 * 60 * 60 * 1000;
		long hour = 60 * 60 * 1000;
		long minute = 60 * 1000;
		// A date equal to or later than now counts as not started. Zero parts are skipped and
		// seconds dropped, so 1 day 0 hours 5 minutes 40 seconds ago gives "1天5分之前", and under a
		// minute gives just "之前".
		if (curDate.after(date)) {
			long diff = curDate.getTime() - date.getTime();
			long days = diff / day;
			diff = diff % day;
			long hours = diff / hour;
			diff = diff % hour;
			long minutes = diff / minute;
			if (days > 0) {
				text += days + "天";
			}
			if (hours > 0) {
				text += hours + "小时";
			}
			if (minutes > 0) {
				text += minutes + "分";
			}
			text += "之前";
		} else {
			text = "未开始";
		}
		return text;
	}
	
	public static String GetDateTextRest(Date date) {
		String text = "";
		Date curDate = new Date();
		long day = 24 * 60 * 60 * 1000;
		long hour = 60 * 60 * 1000;
		long minute = 60 * 1000;
		// Mirror of GetDateTextBefore for time remaining, with no suffix; less than a minute left
		// yields an empty string, and a date not after now gives the ended text.
		long diff = date.getTime() - curDate.getTime();
		if (curDate.before(date)) {
			long days = diff / day;
			diff = diff % day;
			long hours = diff / hour;
			diff = diff % hour;
			long minutes = diff / minute;
			if (days > 0) {
				text += days + "天";
			}
			if (hours > 0) {
				text += hours + "小时";
			}
			if (minutes > 0) {
				text += minutes + "分";
			}
		} else {
			text = "已结束";
		}
		return text;
	}
	
	public static String GetInquiryEndTimeText(Date date, boolean showEndFlag) {
		// Always shows the absolute date to the minute; the ended marker is appended only when
		// requested and the date is already past.
		String text = DataConverter.DateToString(date, "yyyy-MM-dd HH:mm");
		Date curDate = new Date();
		if (showEndFlag && curDate.after(date)) {
			text += "（已结束）";
		}		
		return text;
	}
	
	/**
	 * Binds the string array dataId with the platform's stock spinner layouts; the spinner id must
	 * exist, because the lookup result is used without a check.
	 */
	public static Spinner CreateSpinner(Activity activity, int spId, int dataId) {
		Spinner spinner = (Spinner) activity.findViewById(spId);
		ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(activity, dataId, android.R.layout.simple_spinner_item);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner.setAdapter(adapter);
		return spinner;
	}
	
	/**
	 * Maps the selected position to the same index in valueResId, splits that entry on hyphens and
	 * parses part valueIndex, so entry "5-label" with valueIndex 0 gives 5; a missing spinner, a
	 * position past the array or too few parts gives 0.
	 */
	public static int GetSpinnerSelectedValue(Activity activity, Spinner spinner, int valueResId, int valueIndex) {
		if (spinner != null) {
			int pos = spinner.getSelectedItemPosition();
			String[] items = activity.getResources().getStringArray(valueResId);
			if (pos < items.length) {
				String[] values = items[pos].split("-");
				if (valueIndex < values.length) {
					return Integer.parseInt(values[valueIndex]);
				}
			}
		}
		return 0;				
	}
	
	/**
	 * Here each valueResId entry is a bare number, parsed whole at the selected position.
	 */
	public static int GetSpinnerSelectedValue(Activity activity, Spinner spinner, int textResId, int valueResId, int valueIndex) {
		if (spinner != null) {
			int pos = spinner.getSelectedItemPosition();
			String[] items = activity.getResources().getStringArray(valueResId);
			if (pos < items.length) {
				String temp = items[pos];
				return Integer.parseInt(temp);
			}
		}
		return 0;
	}
	
	public static String GetSpinnerSelectedText(Activity activity, Spinner spinner) {
		if (spinner != null) {
			// Returns the selected item's string form, so a selection must exist.
			return spinner.getSelectedItem().toString();
		} else {
			return "";
		}
	}
	
	/**
	 * Every matching entry calls setSelection, so with duplicate numbers the last one wins; no
	 * match leaves the selection unchanged.
	 */
	public static void SetSpinnerValue(Activity activity, Spinner spinner, int valueResId, int value) {
		if (spinner != null) {
			String[] items = activity.getResources().getStringArray(valueResId);
			for (int i=0; i<items.length; i++) {
				String[] values = items[i].split("-");
				if (Integer.parseInt(values[0]) == value) {
					spinner.setSelection(i);
				}
			}
		}
	}
	
	/**
	 * Matches against each item's displayed string; as above, the last match wins.
	 */
	public static void SetSpinnerValue(Activity activity, Spinner spinner, String text) {
		if (spinner != null) {
			for (int i=0; i<spinner.getCount(); i++) {
				String temp = spinner.getItemAtPosition(i).toString();
				if (temp.equals(text)) {
					spinner.setSelection(i);
				}
			}
		}
	}
	
	/**
	 * Like the hyphenated version, but each entry is a bare number parsed whole.
	 */
	public static void SetSpinnerValue(Activity activity, Spinner spinner, int textResId, int valueResId, int value) {
		if (spinner != null) {
			String[] items = activity.getResources().getStringArray(valueResId);
			for (int i=0; i<items.length; i++) {
				String temp = items[i];			
				if (Integer.parseInt(temp) == value) {
					spinner.setSelection(i);
				}
			}
		}
	}

	/**
	 * Returns the builder rather than a dialog, carrying only a cancel button that dismisses;
	 * callers add their own positive action and call show().
	 */
	public static AlertDialog.Builder CreateConfirmAlert(Activity activity, String message) {
		AlertDialog.Builder alert = new AlertDialog.Builder(activity);
		alert.setTitle(AppConstants.Text_Alert_Title);
		alert.setMessage(message);
		alert.setNegativeButton(R.string.alert_dialog_cancel, new DialogInterface.OnClickListener() {
    		public void onClick(DialogInterface dialog, int which) {
    			dialog.dismiss();
    		}
    	});
		alert.create();
		return alert;
	}
	
	/**
	 * Same as above, with a caller-chosen title.
	 */
	public static AlertDialog.Builder CreateConfirmAlert(Activity activity, String title, String message) {
		AlertDialog.Builder alert = new AlertDialog.Builder(activity);
		alert.setTitle(title);
		alert.setMessage(message);
		alert.setNegativeButton(R.string.alert_dialog_cancel, new DialogInterface.OnClickListener() {
    		public void onClick(DialogInterface dialog, int which) {
    			dialog.dismiss();
    		}
    	});
		alert.create();
		return alert;				
	}
	
	@SuppressWarnings("deprecation")
	public static void ShowSelectDateAlert(Activity activity, final TextView etDate) {
		AlertDialog.Builder alert = new AlertDialog.Builder(activity);
		View alertView = activity.getLayoutInflater().inflate(R.layout.select_date, null);
		final DatePicker datePicker = (DatePicker) alertView.findViewById(R.id.dpSelectDate);
		final Calendar c = Calendar.getInstance();
		// The field's current text must parse as yyyy-MM-dd, since it seeds the calendar and the
		// picker; OK writes the picked day back in the same format, and cancel leaves the field
		// untouched.
		Date date = DataConverter.StringToDate(etDate.getText().toString(), "yyyy-MM-dd");
		c.setTime(date);
		datePicker.init(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH), null);		
		alert.setTitle(AppConstants.Text_Alert_Title_Date);
		alert.setView(alertView);
		alert.setPositiveButton(R.string.alert_dialog_ok, new DialogInterface.OnClickListener() {
    		public void onClick(DialogInterface dialog, int which) {
    			// The captured calendar keeps the parsed time of day; only year, month and day are
    			// replaced.
    			c.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
    			Date date = c.getTime();
    			etDate.setText(DataConverter.DateToString(date, "yyyy-MM-dd"));
    		}
    	});
		alert.setNegativeButton(R.string.alert_dialog_cancel, new DialogInterface.OnClickListener() {
    		public void onClick(DialogInterface dialog, int which) {
    			dialog.dismiss();
    		}
    	});
		alert.create();
		alert.show();
	}
	
	public static void ShowShortToast(Activity activity, String text) {
		Toast mToast = Toast.makeText(activity, text, Toast.LENGTH_SHORT);
		mToast.show();
	}
	
	public static void ShowLongToast(Activity activity, String text) {
		Toast mToast = Toast.makeText(activity, text, Toast.LENGTH_LONG);
		mToast.show();
	}
	
	/**
	 * Each row is built and measured with spec 0 (unspecified), adding one extra pixel per row,
	 * then divider heights between rows are added; three 50px rows with a 2px divider give 153 +
	 * 2×2 = 157px, and the list's layout params must already exist.
	 */
	public static void SetListViewHeightBasedContent(ListView listView) {
		ListAdapter listAdapter = listView.getAdapter();
		if (listAdapter != null) {
			int totalHeight = 0;
			for (int i = 0; i < listAdapter.getCount(); i++) {
				View listItem = listAdapter.getView(i, null, listView);
				listItem.measure(0, 0);
				totalHeight += listItem.getMeasuredHeight() + 1;
			}
			ViewGroup.LayoutParams params = listView.getLayoutParams();
			params.height = listView.getDividerHeight() * Math.max(listAdapter.getCount() - 1, 0) + totalHeight;
			listView.setLayoutParams(params);			
		}
	}
	
}
