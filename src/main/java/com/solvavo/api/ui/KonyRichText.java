/*
 * Renders a markup string as styled, clickable text inside a LinearLayout wrapper, and
 * getViewObject hands that wrapper out as the view to place. setLabelText wraps the text in an rtv
 * element and parses it with Html.fromHtml. When that tag is reached, RtvTagHandler installs
 * TagRewritingHandler as the SAX content handler, which turns label, tel, sup and sub into tags
 * Html understands. parseRichText then swaps each URLSpan for a LinkSpan, which reports clicks to
 * the registered listener and draws with the link skin. Remote images are fetched by background
 * tasks and put into the text by refresh. Padding, skin and layout settings are only stored by
 * their setters and take effect when applySkin or applyLayout runs.
 */
package com.solvavo.api.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Looper;
import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.URLSpan;
import android.text.style.UnderlineSpan;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvavo.android.KonyApplication;
import com.solvavo.android.KonyMain;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.ContentHandler;
import org.xml.sax.Locator;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.ext.Attributes2Impl;

import app.bridge.ContentDimensions;
import app.bridge.MarginHelper;
import app.bridge.Skin;
import app.bridge.SkinDrawable;
import app.bridge.DensityBitmapDrawable;
import app.bridge.PaddingSettings;

/**
 * @description This is a rich text view for Kony.
 */
public class KonyRichText extends TextView implements PaddingSettings {

	public static final int KONY_WIDGET_POS_TOP_LEFT = 51;
	public static final int KONY_WIDGET_POS_TOP_CENTER = 49;
	public static final int KONY_WIDGET_POS_TOP_RIGHT = 53; 	 
	public static final int KONY_WIDGET_POS_MIDDLE_LEFT = 19;
	public static final int KONY_WIDGET_POS_MIDDLE_CENTER = 17;
	public static final int KONY_WIDGET_POS_MIDDLE_RIGHT = 21; 	 
	public static final int KONY_WIDGET_POS_BOTTOM_LEFT = 83; 
	public static final int KONY_WIDGET_POS_BOTTOM_CENTER = 81; 
	public static final int KONY_WIDGET_POS_BOTTOM_RIGHT = 85; 	
   
	
	
	public static final String TAG = "KonyRichText";
	/**
	 * Wrapper returned by getViewObject; applyLayout adds this view to it.
	 */
	private LinearLayout container;
	/**
	 * Result of the last setLabelText; LinkSpan.getLinkText reads span positions from it, and
	 * refresh edits it and sets it on the view again.
	 */
	public SpannableStringBuilder spannedText;
	/**
	 * Created lazily by HtmlImageGetter, one entry per remote image download; cleanup cancels each
	 * entry and resets the list to null.
	 */
	private ArrayList<AsyncTask<String, Void, Drawable>> pendingImageTasks;
	/**
	 * Placeholder image spans from the last parse that found images; refresh removes an entry once
	 * its download is swapped in, and nulls the list when it empties.
	 */
	private List<ImageSpan> imageSpans;

	/**
	 * Set when an a element, written or rewritten from tel, closes during parsing; setLabelText
	 * clears it first and uses it to pick the movement method.
	 */
	public boolean bAreLinksPresent;
	private OnLinkClickListener linkClickListener;
	/**
	 * containerParams sizes the wrapper in its parent, childParams sizes this view inside the
	 * wrapper; both start as wrap_content.
	 */
	private LinearLayout.LayoutParams containerParams, childParams;
	private Skin skin = null;
	private Skin linkSkin = null;
	/**
	 * Padding actually applied; determinePadding recomputes it from padding as a percentage.
	 */
	private Rect scaledPadding = null;
	/**
	 * Unscaled padding exactly as given to setPadding.
	 */
	private Rect padding = null;
	private Rect margins = null;
	private Drawable backgroundDrawable;
	/**
	 * Last percent given to determinePadding(int), reused by the no-argument overload.
	 */
	private int paddingPercent;

	/**
	 * When false, adjustHeight does nothing.
	 */
	private boolean vExpand;
	private ContentDimensions contentDimensions = null;
	/**
	 * Records that the incoming width spec was exact, so onMeasure measures once more with the
	 * original specs.
	 */
	private boolean remeasureExact = false;
	/**
	 * Guards applyLayout so this view is added to the wrapper only once.
	 */
	public boolean layoutApplied = false;

	// Accessibility
	private String accessibilityHint = "";
	/**
	 * -1 matches neither focus mode in updateAccessibilityHint, so focusability is left as it is.
	 */
	private int accessibilityMode = -1;
	private boolean hintOverridesText = true;

	private boolean paddingInPixels = false;
    /**
     * @description Constructs a new RichText view
     * @param context the context
     */
	public KonyRichText(Context context) {
		// The layout params are only stored here; they reach the views in applyLayout and in the
		// size setters.
		super(context);
		container = new LinearLayout(context);
		containerParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		childParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		setDrawingCacheEnabled(false);
		setLinksClickable(true);
	}


	/**
	 * Replaces each parsed URLSpan, so a tap goes to linkClickListener instead of opening the URL,
	 * and the link is drawn with linkSkin.
	 */
	public class LinkSpan extends ClickableSpan {

		public String url;

		public LinkSpan(String s) {
			url = s;
		}

		@Override
		public void onClick(View widget) {
			KonyApplication.getKonyLoggerInstance().log(0, "KonyRichText", "Link clicked " + url);
			// A disabled widget logs the click but reports nothing to the listener.
			if (!widget.isEnabled()) {
				return;
			}

			if (linkClickListener != null) {
				String text = getLinkText();
				linkClickListener.onLinkClicked(widget, text, url);
			}

		}

		@Override
		public void updateDrawState(TextPaint ds) {
			super.updateDrawState(ds);
			// Without a link skin the paint keeps the ClickableSpan defaults set by super, link
			// colour and underline.
			Skin linkSkin = KonyRichText.this.linkSkin;
			if (linkSkin == null) {
				return;
			}
			switch (linkSkin.getFontStyle()) {
			// Bold is simulated with fake bold, and italic with the -0.25 skew below, on top of
			// the skin's typeface.
			case Typeface.BOLD:
			case Typeface.BOLD_ITALIC:
				ds.setFakeBoldText(true);
				break;
			default:
				ds.setFakeBoldText(false);
				break;
			}
			ds.setTypeface(linkSkin.getTypeface());
			ds.setColor(linkSkin.getTextColor());
			// The skin's font size is taken as sp and converted to pixels; for example 14 at a
			// scaled density of 2 gives 28 px.
			ds.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, linkSkin.getFontSize(), getContext().getResources().getDisplayMetrics()));
			switch (linkSkin.getFontStyle()) {
			case Typeface.BOLD_ITALIC:
			case Typeface.ITALIC:
				ds.setTextSkewX(-.25f);
				break;
			}
			ds.bgColor = linkSkin.getBackgroundColor();
			ds.setUnderlineText(linkSkin.isUnderlined());
		}

		/**
		 * Positions come from spannedText, the builder parseRichText attached this span to.
		 */
		public String getLinkText() {
			return spannedText.subSequence(spannedText.getSpanStart(this), spannedText.getSpanEnd(this)).toString();
		}

	}

	public static interface OnLinkClickListener {

		void onLinkClicked(View widget, String text, String url);
	}

	/*
	 * Fetches image resources from kony fetcher 
	 */
	private class ImageDownloadTask extends AsyncTask<String, Void, Drawable> {

		private String url;

		public ImageDownloadTask(String url) {
			this.url = url;
		}

		public void onPreExecute() {
		}

		/**
		 * Runs off the main thread; the varargs are ignored and the constructor's URL is used,
		 * with the progress indicator shown while fetching.
		 */
		public Drawable doInBackground(String... urls) {
			KonyMain activity = KonyMain.getActContext();
			activity.showProgressIndicator();
			KonyApplication.getKonyLoggerInstance().log(0, "KonyRichText", "Downloading image from: " + url);
			// Only a BitmapDrawable result is returned; anything else becomes null, which refresh
			// logs and ignores.
			Object d = Skin.fetchImage(url, false);
			DensityBitmapDrawable img = null;
			if ((d != null) && (d instanceof BitmapDrawable)) {
				img = (DensityBitmapDrawable) d;
			} else {
				img = null;
			}
			activity.hideProgressIndicator();
			return img;
		}

		public void onPostExecute(final Drawable drawable) {
			KonyApplication.getKonyLoggerInstance().log(0, "KonyRichText", "Download complete");

			// refresh edits spans and sets text on the view, so it runs on the main thread,
			// directly when already on it.
			if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
				refresh(url, drawable);
			} else {
				KonyMain.runOnMainThread(new Runnable() {
					public void run() {
						refresh(url, drawable);
					}
				});
			}

		}

		@Override
		public void onCancelled() {
			KonyApplication.getKonyLoggerInstance().log(0, "KonyRichText", "........Cancelling task.........");
		}

	}

	/*
	 *  Image getter implementation on image span.
	 */
	public class HtmlImageGetter implements Html.ImageGetter {
		@Override
		public Drawable getDrawable(String source) {
			// Sources starting with http, which includes https, are downloaded in the background;
			// returning null still leaves an ImageSpan that carries the source, and refresh later
			// matches that source.
			if (source.startsWith("http") || source.startsWith("https")) {
				if (pendingImageTasks == null) {
					pendingImageTasks = new ArrayList<AsyncTask<String,Void,Drawable>>();
				}
				AsyncTask<String, Void, Drawable> task = new ImageDownloadTask(source).execute();
				pendingImageTasks.add(task);
				return null;
			}

			// Other sources load through Skin.loadDrawable; bounds are set to the intrinsic size
			// because an ImageSpan sizes itself from the drawable's bounds.
			Drawable d = Skin.loadDrawable(source);
			if (d != null) {
				d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
			}
			return d;
		}

	}

	public class RtvTagHandler implements Html.TagHandler {

		@Override
		public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
			// Html passes unknown tags here; on both the opening and the closing call for rtv the
			// reader's handler is wrapped, so every later SAX event goes through
			// TagRewritingHandler.
			if (tag.equals("rtv")) {
				ContentHandler rtvHandler = xmlReader.getContentHandler();
				xmlReader.setContentHandler(new TagRewritingHandler(rtvHandler));
			}

		}

	}
	/*
	 * Rewrites label, tel, sup and sub tags into tags that Html understands:
	 * label becomes font (color and font-size styles), tel becomes a tel: link,
	 * sup and sub are additionally wrapped in small.
	 */
	public class TagRewritingHandler implements ContentHandler {

		// the original handler
		private ContentHandler delegate;

		public TagRewritingHandler(final ContentHandler aDelegate) {
			delegate = aDelegate;
		}

		@Override
		public void characters(final char[] aCh, final int aStart, final int aLength) throws SAXException {
			delegate.characters(aCh, aStart, aLength);
		}

		@Override
		public void endDocument() throws SAXException {
			delegate.endDocument();
		}

		@Override
		public void endElement(final String aUri, final String aLocalName, final String aName) throws SAXException {
			// Mirrors startElement so each start gets a matching end: label closes as font, tel as
			// a, and sup or sub first closes its inner small and then itself.
			String localName = aLocalName;

			if (localName.equalsIgnoreCase("label")) {
				localName = "font";
			} else if (localName.equalsIgnoreCase("tel")) {
				localName = "a";
			} else if (localName.equalsIgnoreCase("sup") || localName.equalsIgnoreCase("sub")) {
				delegate.endElement(aUri, "small", aName);
			}
			// Only the end of an a element marks links present.
			if (localName.equalsIgnoreCase("a")) {
				bAreLinksPresent = true;
			}
			delegate.endElement(aUri, localName, aName);
		}

		@Override
		public void endPrefixMapping(final String aPrefix) throws SAXException {
			delegate.endPrefixMapping(aPrefix);
		}

		@Override
		public void ignorableWhitespace(final char[] aCh, final int aStart, final int aLength) throws SAXException {
			delegate.ignorableWhitespace(aCh, aStart, aLength);
		}

		@Override
		public void processingInstruction(final String aTarget, final String aData) throws SAXException {
			delegate.processingInstruction(aTarget, aData);
		}

		@Override
		public void setDocumentLocator(final Locator aLocator) {
			delegate.setDocumentLocator(aLocator);
		}

		@Override
		public void skippedEntity(final String aName) throws SAXException {
			delegate.skippedEntity(aName);
		}

		@Override
		public void startDocument() throws SAXException {
			delegate.startDocument();
		}

		@Override
		public void startElement(final String aUri, final String aLocalName, final String aName, final Attributes aAtts) throws SAXException {
			String localName = aLocalName;

			// Only the color and font-size entries of a style attribute survive, as font's color
			// and size; other attributes are dropped. Example: style="Color: Red; font-size:12" is
			// lowercased and split into "color: red" and " font-size:12", giving color=red and
			// size=12.
			if (localName.equalsIgnoreCase("label")) {
				Attributes2Impl newAtts = new Attributes2Impl();
				for (int i = 0; i < aAtts.getLength(); i++) {
					String attrName = aAtts.getLocalName(i);
					if (attrName.equalsIgnoreCase("style")) {
						String value = aAtts.getValue(i);
						value = value.toLowerCase();
						String style[] = value.split(";");
						for (String s : style) {
							if (s.trim().toLowerCase().startsWith("color")) {
								newAtts.addAttribute("", "color", "", "CDATA", s.substring(s.indexOf(":") + 1).trim());
							} else if (s.trim().toLowerCase().startsWith("font-size")) {
								newAtts.addAttribute("", "size", "", "CDATA", s.substring(s.indexOf(":") + 1).trim());
							}
						}
					}
				}
				delegate.startElement(aUri, "font", aName, newAtts);
				return;
			} else if (localName.equalsIgnoreCase("tel")) {
				// Rebuilt as an a element whose href is tel: plus the trimmed number attribute;
				// number=" 12345 " gives href="tel:12345".
				Attributes2Impl newAtts = new Attributes2Impl();
				for (int i = 0; i < aAtts.getLength(); i++) {
					String attrName = aAtts.getLocalName(i);
					if (attrName.equalsIgnoreCase("number")) {
						String value = aAtts.getValue(i);
						newAtts.addAttribute("", "href", "", "CDATA", "tel:" + value.trim());
					}
				}
				delegate.startElement(aUri, "a", aName, newAtts);
				return;
			} else if (localName.equalsIgnoreCase("sup") || localName.equalsIgnoreCase("sub")) {
				// The sup or sub element is started first and a small element inside it, so the
				// text is both shifted and reduced.
				delegate.startElement(aUri, localName, aName, aAtts);
				localName = "small";
			}
			delegate.startElement(aUri, localName, aName, aAtts);
		}

		@Override
		public void startPrefixMapping(final String aPrefix, final String aUri) throws SAXException {
			delegate.startPrefixMapping(aPrefix, aUri);
		}
	}


	private SpannableStringBuilder parseRichText(String text) {
		// Flag 0 is the legacy parse mode; the image getter and tag handler above take part in
		// this parse.
		SpannableStringBuilder sb = (SpannableStringBuilder) Html.fromHtml(text, 0, new HtmlImageGetter(), new RtvTagHandler());
		ImageSpan[] imageSpanArray = sb.getSpans(0, sb.length(), ImageSpan.class); 
		// imageSpans is replaced only when this parse found images; otherwise it keeps its earlier
		// value.
		if (imageSpanArray != null && imageSpanArray.length > 0 ) {
			imageSpans = new ArrayList<ImageSpan>(Arrays.asList(imageSpanArray));
		}
		int next;
		// Walks the text from one URLSpan boundary to the next and converts the URLSpans covering
		// each stretch.
		for (int i = 0; i < sb.length(); i = next) {
			next = sb.nextSpanTransition(i, sb.length(), URLSpan.class);
			URLSpan[] urls = sb.getSpans(i, next, URLSpan.class);
			for (URLSpan span : urls) {
				int start = sb.getSpanStart(span);
				int end = sb.getSpanEnd(span);
				LinkSpan linkSpan = new LinkSpan(span.getURL());
				// The LinkSpan takes the exact range of the URLSpan it replaces.
				sb.setSpan(linkSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				sb.removeSpan(span);
				// Colour and underline spans inside the link are removed and set again over the
				// same range, which moves them after the LinkSpan in span order, so they are
				// applied after its updateDrawState and markup styling wins over the link skin.
				ForegroundColorSpan[] colorSpans = sb.getSpans(start, end, ForegroundColorSpan.class);
				for (ForegroundColorSpan colorSpan : colorSpans) {
					int colorStart = sb.getSpanStart(colorSpan);
					int colorEnd = sb.getSpanEnd(colorSpan);
					sb.removeSpan(colorSpan);
					sb.setSpan(colorSpan, colorStart, colorEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				}
				UnderlineSpan[] underlineSpans = sb.getSpans(start, end, UnderlineSpan.class);
				for (UnderlineSpan underlineSpan : underlineSpans) {
					int underlineStart = sb.getSpanStart(underlineSpan);
					int underlineEnd = sb.getSpanEnd(underlineSpan);
					sb.removeSpan(underlineSpan);
					sb.setSpan(underlineSpan, underlineStart, underlineEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				}
			}
		}

		return sb;
	}
	/*
	 *  Grows the container to the given height when vertically expanded
	 */
	public void adjustHeight(int height) {
		if(!vExpand){
			return;
		}
		// The height is adjusted by MarginHelper using the four stored margins before it is
		// compared with the measured height.
		if(margins != null){
			height  = MarginHelper.adjustForMargins(height, new int[]{margins.left, margins.top, margins.right, margins.bottom});
		}

		if (getMeasuredHeight() == height) {
			return;
		}
		// The minimum height goes on the wrapper; with vExpand, childParams uses match_parent
		// height, so this view fills it.
		container.setMinimumHeight(height);
		container.requestLayout();
	}

	public void applyLayout() {
		// Attaches the params, adds this view to the wrapper and applies the skin; the wrapper
		// holds no content until this runs, and getTag on the wrapper returns this view.
		if (layoutApplied) {
			return;
		}
		container.setLayoutParams(containerParams);
		container.addView(this, childParams);
		applySkin();
		container.setTag(this);
		layoutApplied = true;

	}


	@Override
	public void applySkin() {
		// With a SkinDrawable background the padding goes into the drawable; plain view padding is
		// set only when there is no background drawable.
		if (scaledPadding != null) {
			if ((backgroundDrawable != null) && (backgroundDrawable instanceof SkinDrawable)) {
				((SkinDrawable) backgroundDrawable).applyPadding(scaledPadding);
			}
		}
		// Clearing first means that setting the same drawable again is not skipped, so its padding
		// is read again.
		setBackgroundDrawable(null);
		setBackgroundDrawable(backgroundDrawable);

		if ((scaledPadding != null) && (backgroundDrawable == null)) {
			setPadding(scaledPadding.left, scaledPadding.top, scaledPadding.right, scaledPadding.bottom);
		}

		// Defaults when no skin is set: default typeface, normal style, 14 sp, black.
		Typeface tf = Typeface.DEFAULT;
		int fontStyle = Typeface.NORMAL;
		float size = 14;
		int color = Color.BLACK;

		if (skin != null) {
			tf = skin.getTypeface();
			fontStyle = skin.getFontStyle();

			size = skin.getFontSize();
			color = skin.getTextColor();
			// A spannable text gets one underline span over its whole length; other text is
			// replaced by Skin.underlineText's result.
			if (skin.isUnderlined()) {
				CharSequence text = getText();
				if (text instanceof Spannable) {
					((Spannable) text).setSpan(new UnderlineSpan(), 0, text.length(), 0);
				} else {
					setTextKeepState(Skin.underlineText(text.toString()));
				}
			}
			skin.applyTo(this);
			skin.applyBackground(this);
		}
		// These run after skin.applyTo, so the typeface, size and colour chosen above are what
		// remain.
		setTypeface(tf, fontStyle);
		setTextSize(size);
		setTextColor(color);
	}


	public void cleanup() {
		// Each pending download is cancelled with interruption before the list is dropped.
		if (pendingImageTasks != null) {
			int count = pendingImageTasks.size();
			for (int i = 0; i < count; i++) {
				AsyncTask<String, Void, Drawable> task = pendingImageTasks.get(i); 
				task.cancel(true);
			}
			pendingImageTasks.clear();
			pendingImageTasks = null;

		}

		if (imageSpans != null) {
			imageSpans.clear();
			imageSpans = null;
		}

		setBackgroundDrawable(null);
		backgroundDrawable = null;
	}

	@Override
	public void determinePadding() {
		// Reuses the stored percent, which is 0 until determinePadding(int) has run.
		determinePadding(this.paddingPercent);
	}

	@Override
	public void determinePadding(int percent) {
		this.paddingPercent = percent;
		if (padding != null) {
			int left = padding.left;
			int top = padding.top;
			int right = padding.right;
			int bottom = padding.bottom;
			scaledPadding.left = (left * percent) / 100;
			scaledPadding.top = (top * percent) / 100;
			scaledPadding.right = (right * percent) / 100;
			scaledPadding.bottom = (bottom * percent) / 100;
		}
		if (percent > 0) {
			applySkin();
		}

	}


	@Override
	public String getKonyWidgetType() {
		return KonyRichText.TAG;
	}

    /**
     * @description returns the View Object
     * @return View
     */
	public View getViewObject() {
		return container;
	}

	/**
	 * Re-reads the background drawable from the current skin before reapplying, so a drawable that
	 * depends on orientation is fetched again.
	 */
	public void handleOrientationChange() {
		setOffFocusSkin(skin);
		applySkin();
	}

	@Override
	public boolean isPaddingInPixels() {
		return paddingInPixels;
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		if (KonyMain.DEBUG && KonyMain.enableBox2FlexConversion) {
			int w = getMeasuredWidth();
			int h = getMeasuredHeight();
			float lines = getLineCount();

			if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY) {
				remeasureExact = true;
			}
			// Measures again with unspecified modes to get the natural size for contentDimensions.
			super.onMeasure(MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.UNSPECIFIED), MeasureSpec
					.makeMeasureSpec(MeasureSpec.getSize(heightMeasureSpec), MeasureSpec.UNSPECIFIED));
			int finalH = getMeasuredHeight();
			int finalW = getMeasuredWidth();
			if ((w != 0) && (lines > 1) && (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY)) {
				// Since finalH equals the measured height here, this is finalH plus lineHeight for
				// each extra line: 60 high, 3 lines, line height 20 gives 180 - 2 * 40 = 100.
				finalH = ((int) lines * getMeasuredHeight()) - (((int) lines - 1) * (finalH - getLineHeight()));
				finalW = w;
			}
			if(contentDimensions != null){
				contentDimensions.setSize(finalW, finalH);
			}
			// The first measurement stays this view's size; only contentDimensions sees the
			// natural size.
			setMeasuredDimension(w, h);
			if (remeasureExact) {
				remeasureExact = false;
				super.onMeasure(widthMeasureSpec, heightMeasureSpec);
			}
		}
	}

	/*
	 *  Final callback from image fetcher
	 */
	public void refresh(String url, Drawable d) {

		// Swaps each placeholder span whose source equals url for a new ImageSpan with the
		// downloaded drawable at its intrinsic size.
		if (d == null) {
			KonyApplication.getKonyLoggerInstance().log(2, "KonyRichText", "Image for " + url + " is null");
			return;
		}
		if (imageSpans == null) {
			KonyApplication.getKonyLoggerInstance().log(2, "KonyRichText", "RichText doesn't contain Image Spans");
			return;
		}
		for (int i = 0; i < imageSpans.size(); i++) {
			ImageSpan span = imageSpans.get(i);
			if (url.equals(span.getSource())) {
				KonyApplication.getKonyLoggerInstance().log(0, "KonyRichText", "Refreshing image: " + url);
				int start = spannedText.getSpanStart(span);
				int end = spannedText.getSpanEnd(span);
				// A span that is no longer in spannedText (position -1) stays in the list.
				if (start != -1 && end != -1) {
					d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
					spannedText.setSpan(new ImageSpan(d), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					spannedText.removeSpan(span);
					imageSpans.remove(i);
				}
			}
		}
		// A null list makes later calls log and return early.
		if (imageSpans.size() == 0) {
			imageSpans.clear();
			imageSpans = null;
		}
		// Setting the edited text again makes the view lay out the new image while keeping the
		// selection.
		setTextKeepState(spannedText);

	}

	public void refreshLayout() {
		// Same steps as applyLayout without adding this view again and without checking
		// layoutApplied.
		container.setLayoutParams(containerParams);
		applySkin();
		container.setTag(this);
	}

    /**
     * @param accessibilityHint accessibility hint text
     * @param importantForAccessibility 0 makes the view not focusable, 1 makes it focusable
     * @param hintOverridesText indicates if hint content need to be appended with label content or not
     */
	public void setAccessibilityHint(String accessibilityHint, int importantForAccessibility, boolean hintOverridesText) {
		this.accessibilityHint = accessibilityHint;
		accessibilityMode = importantForAccessibility;
		this.hintOverridesText = hintOverridesText;
		updateAccessibilityHint(accessibilityHint);
	}

	public void setAlign(int align) {
		// Gravity goes on the wrapper's params (its place in its parent), on the wrapper (where
		// this view sits) and on this view (where the text sits).
		containerParams.gravity = align;
		container.setGravity(align);
		setGravity(align);
	}

	public void setContentAlign(int gravity) {
		setGravity(gravity);
	}

	public void setHExpand(boolean hExpand) {
		// The same width mode is used for both the wrapper and this view.
		containerParams.width = hExpand ? LinearLayout.LayoutParams.MATCH_PARENT : LinearLayout.LayoutParams.WRAP_CONTENT;
		childParams.width = hExpand ? LinearLayout.LayoutParams.MATCH_PARENT : LinearLayout.LayoutParams.WRAP_CONTENT;
	}

	@Override
	public void setHeight(int height) {
		// Stored on the wrapper's params as well; TextView.setHeight fixes this view's height in
		// pixels.
		containerParams.height = height;
		super.setHeight(height);
	}

	@Override
	public void setIsPaddingInPixels(boolean isInPixels) {
		paddingInPixels = isInPixels;
	}
	
	public void setKonyWidgetContentDimensions(ContentDimensions contentDims) {
		this.contentDimensions = contentDims;
		
	}

	@SuppressLint("NewApi")
	public void setLabelText(String text) {
		bAreLinksPresent = false;
		// The rtv wrapper is the tag RtvTagHandler waits for, so all content passes through
		// TagRewritingHandler.
		String str = "<rtv>" + text + "</rtv>";
		spannedText = parseRichText(str);
		super.setText(spannedText, TextView.BufferType.SPANNABLE);
		// ClickableSpans only get taps through LinkMovementMethod; without links the view is also
		// made non-clickable.
		if (bAreLinksPresent) {
			setMovementMethod(LinkMovementMethod.getInstance());
		} else {
			setMovementMethod(null);
			setClickable(false);
		}

		// With hintOverridesText the hint alone is used, otherwise the text followed by the hint:
		// "Price" and " in euros" give "Price in euros".
		String hintText = hintOverridesText ? accessibilityHint : getText() + accessibilityHint;
		updateAccessibilityHint(hintText);

		requestLayout();
		invalidate();
	}

	public void setLinkSkin(Skin skin) {
		// Read by LinkSpan at draw time; nothing is redrawn here.
		this.linkSkin = skin;
	}

	public void setMargins(int[] vMargins) {
		// Expects left, top, right, bottom; kept for adjustHeight and passed to MarginHelper for
		// the wrapper.
		margins = new Rect();
		margins.left = vMargins[0];
		margins.top = vMargins[1];
		margins.right = vMargins[2];
		margins.bottom = vMargins[3];
		MarginHelper.applyMargins(vMargins, container, containerParams);
	}
	

	@Override
	public void setOffFocusSkin(Skin skin) {
		// Only stores the skin and its background drawable, set to unfocused; nothing changes on
		// screen until applySkin.
		this.skin = skin;
		backgroundDrawable = (skin == null) ? null : skin.getDrawable();
		if ((backgroundDrawable != null) && (backgroundDrawable instanceof SkinDrawable)) {
			SkinDrawable skinDrawable = (SkinDrawable) backgroundDrawable;
			skinDrawable.setFocusState(false);
		}
	}

    /**
     * @description This sets listener for on link clicked. 
     * 
     * @param listener listener object
     */
	public void setOnLinkClickedListener(OnLinkClickListener listener) {
		linkClickListener = listener;
	}

	public void setPadding(int[] vPadding) {
		// Order is left, top, right, bottom; both rects start equal, and the values take effect at
		// the next applySkin.
		scaledPadding = new Rect();
		scaledPadding.left = vPadding[0];
		scaledPadding.top = vPadding[1];
		scaledPadding.right = vPadding[2];
		scaledPadding.bottom = vPadding[3];
		padding = new Rect();
		padding.left = vPadding[0];
		padding.top = vPadding[1];
		padding.right = vPadding[2];
		padding.bottom = vPadding[3];
	}

	@SuppressLint("NewApi")
	public void setTextBreakStrategy(int breakStrategy) {
		setBreakStrategy(breakStrategy);

	}

	@SuppressLint("NewApi")
	public void setTextHyphenationFrequency(int hyphenationFrequency) {
		setHyphenationFrequency(hyphenationFrequency);
	}

	public void setVExpand(boolean vExpand) {
		// Height mode goes only on this view inside the wrapper; the flag also enables
		// adjustHeight.
		childParams.height = vExpand ? LinearLayout.LayoutParams.MATCH_PARENT : LinearLayout.LayoutParams.WRAP_CONTENT;
		this.vExpand = vExpand;
	}

	public void setViewEnabled(boolean enabled) {
		setEnabled(enabled);
	}

	public void setVisible(int isVisible) {
		// 0 shows this view and any other value hides it as GONE, while the raw value goes to the
		// wrapper as a visibility constant.
		setVisibility(isVisible == 0 ? View.VISIBLE : View.GONE);
		container.setVisibility(isVisible);		
	}

	public void setWeight(float weight) {
		// Zero width with a weight lets a horizontal LinearLayout parent share space by weight.
		containerParams.width = 0;
		containerParams.weight = weight;
	}

	public void setWidgetVisibility(int type, int visibility) {
		// Type -1 uses the same mapping as setVisible; any other type passes the value straight to
		// setVisibility.
		if (type == -1) {
			setVisibility(visibility == 0 ? View.VISIBLE : View.GONE);
		} else {
			setVisibility(visibility);
		}
		container.setVisibility(visibility);		 
	}

	@Override
	public void setWidth(int width) {
		// Stored on the wrapper's params as well; TextView.setWidth fixes this view's width in
		// pixels.
		containerParams.width = width;
		super.setWidth(width);
	}

    @SuppressLint("NewApi")
	public void updateAccessibilityHint(String hint) {
		// Does nothing on SDK 3 or lower. NOT_FOCUSABLE makes the view unfocusable and discards
		// the hint; FOCUSABLE makes it focusable; any other mode leaves focusability alone.
		if (KonyMain.mSDKVersion > 3) {
			if (accessibilityMode == View.NOT_FOCUSABLE) {
				this.setFocusable(false);
				hint = null;
			} else if (accessibilityMode == View.FOCUSABLE) {
				this.setFocusable(true);
			}
			if (hint != null) {
				this.setContentDescription(hint);
				// importantForAccessibility is available from API 16.
				if (KonyMain.mSDKVersion >= 16) {
					setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
				}
			} else {
				// Without a hint, on API 16 and later the stored hint is cleared and the view is
				// marked unimportant for accessibility; earlier, only the content description is
				// cleared.
				if (KonyMain.mSDKVersion >= 16) {
					accessibilityHint = "";
					setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
				} else {
					this.setContentDescription("");
				}
			}
		}
	}


}
