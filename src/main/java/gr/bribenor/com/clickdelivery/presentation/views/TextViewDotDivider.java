/*
 * Composite view that shows a set of strings as dot-separated text on up to two AutoResizeTextView
 * lines. Callers queue strings with addTextString, which skips duplicates and hides both lines.
 * They then call applyTexts, which formats the queue, shows the lines it needs and empties the
 * queue so the next round starts fresh. At most three items go on the first line, and every
 * remaining item goes on the second. XML attributes read during construction can disable resizing,
 * switch off comma replacement, or give a resource string that is shown on the first line without
 * dots.
 */
package gr.bribenor.com.clickdelivery.presentation.views;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.os.Build;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.donesi.smart.R;

import java.util.ArrayList;
import java.util.List;

import gr.bribenor.com.clickdelivery.Styleables;
import gr.bribenor.com.clickdelivery.util.ViewUtils;
import rx.Observable;

import timber.log.Timber;

public class TextViewDotDivider extends FrameLayout {

  /**
   * Defaults to true; init overwrites it with the replaceComma attribute, whose default is also
   * true.
   */
  private boolean shouldReplaceComma = true;
  /**
   * Holds the pending items for the next applyTexts; addTextString creates it lazily, and after
   * each apply it is emptied rather than set to null.
   */
  private List<String> mStringList;
  private final int MAX_NUMBER_OF_ITEMS_PER_LINE = 3;

  @BindView(R.id.text_content) AutoResizeTextView mTextViewFirst;
  @BindView(R.id.text_content_second_line) AutoResizeTextView mTextViewSecondary;

  /**
   * This constructor inflates the layout without any XML attributes.
   */
  public TextViewDotDivider(Context context) {
    super(context);
    init(context, null);
  }

  /**
   * Returns false when nothing is queued or the string is empty, so empty strings are never
   * treated as duplicates; the string must not be null because isEmpty is called on it.
   */
  private boolean existToList(String string) {
    boolean exist = false;
    if (mStringList == null || string.isEmpty()) return exist;
    for (String s : mStringList) {
      if (string.equals(s)) {
        exist = true;
        break;
      }
    }
    return exist;
  }

  public TextViewDotDivider(Context context, AttributeSet attrs) {
    super(context, attrs);
    init(context, attrs);
  }

  public TextViewDotDivider(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init(context, attrs);
  }

  @TargetApi(Build.VERSION_CODES.LOLLIPOP)
  public TextViewDotDivider(Context context, AttributeSet attrs, int defStyleAttr,
      int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
    init(context, attrs);
  }

  private void init(Context context, AttributeSet attrs) {
    // Inflates into this layout and binds the two fields; the bound views must exist before any of
    // the visibility or resize calls below.
    View view = LayoutInflater.from(context).inflate(R.layout.view_textview_dot_divider, this, true);
    ButterKnife.bind(this, view);
    Spannable span = new SpannableStringBuilder(" • ");
    span.setSpan(new StyleSpan(Typeface.BOLD), 0, 0, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

    TypedArray typedArray = context.obtainStyledAttributes(attrs, Styleables.TextViewDotDivider, 0, 0);

    // Both lines start hidden; only a dotDividerText attribute or a later applyTexts makes one of
    // them visible.
    ViewUtils.setVisibility(mTextViewFirst, GONE);
    ViewUtils.setVisibility(mTextViewSecondary, GONE);

    try {
      boolean disabledResize = typedArray.getBoolean(R.styleable.TextViewDotDivider_disableResize, false);
      int resId = typedArray.getResourceId(R.styleable.TextViewDotDivider_dotDividerText, 0);
      boolean shouldReplaceComa = typedArray.getBoolean(R.styleable.TextViewDotDivider_replaceComma, true);
      disabledResize(disabledResize);
      setShouldReplaceComma(shouldReplaceComa);
      // The second line always has resizing turned off, whatever the disableResize attribute says,
      // while the first line keeps resizing unless that attribute is true.
      mTextViewSecondary.disableResize();
      if (resId != 0) {
        ViewUtils.setVisibility(mTextViewFirst, VISIBLE);
        setText(resId);
      }
    } finally {
      // Recycled in finally so the attribute array is released even if reading it or setText
      // throws.
      typedArray.recycle();
    }
  }

  private void removeAllVisibilities() {
    if (mTextViewFirst.getVisibility() == VISIBLE) {
      ViewUtils.setVisibility(mTextViewFirst, GONE);
    }

    if (mTextViewSecondary.getVisibility() == VISIBLE) {
      ViewUtils.setVisibility(mTextViewSecondary, GONE);
    }
  }

  /**
   * Joins the items with single spaces, first turning every comma in each item into a period when
   * shouldReplaceComma is set; for ["1,5 • ", "B"] it returns "1.5 •  B".
   */
  private String removeDiacriticals(List<String> strings) {

    if (shouldReplaceComma) {
      List<String> stringsToReplace = new ArrayList<String>();
      for (String s : strings) {
        stringsToReplace.add(s.replace(",", "."));
      }
      return TextUtils.join(" ", stringsToReplace);
    } else {
      return TextUtils.join(" ", strings);
    }
  }

  /**
   * Strips every " • " from the last element and re-appends it, so it stays last; the list is
   * changed in place and also returned, and an empty list comes back untouched.
   */
  private List<String> removeLastDot(List<String> strings) {

    int lastObject = strings.size() - 1;
        if (strings.size() == 0) return strings;
       else if (strings.size() == 1) {
      String object = strings.get(0);
      object = object.replace(" • ", "");
      strings.remove(0);
      strings.add(object);
    } else {
      String object = strings.get(lastObject);
      object = object.replace(" • ", "");
      strings.remove(lastObject);
      strings.add(object);
    }

    return strings;
  }

  private void setListToText(TextView textView, List<String> strings) {
    // An empty list leaves the view's previous text in place.
    if (strings.size() == 0) return;
    String mConvertedString = removeDiacriticals(strings);
    textView.setText(mConvertedString);
  }

  private void setShouldReplaceComma(boolean shouldReplaceComma) {
    this.shouldReplaceComma = shouldReplaceComma;
  }

  private void setText(int resourceId) {
    mTextViewFirst.setText(mTextViewFirst.getResources().getString(resourceId));
  }

  private void setText(String text) {
    mTextViewFirst.setText(text);
  }

  public void addTextString(String textToAdd) {
    // Hides both lines as soon as anything is queued, so the view stays hidden until applyTexts
    // runs.
    removeAllVisibilities();
    if (mStringList == null) {
      mStringList = new ArrayList<>();
    }

    if (!existToList(textToAdd)) {
      mStringList.add(textToAdd);
    }

  }

  /**
   * Does nothing when no items are queued. Each item gets " • " appended, the last item on a line
   * loses it, and removeDiacriticals joins the line. The Observable chains have no scheduler, so
   * they fill the lists before the next statement runs, and errors are logged to Timber instead of
   * being thrown.
   */
  public void applyTexts() {

    if (mStringList != null) {
      if (mStringList.size() != 0) {

        List<String> convertedStrings = new ArrayList<>();
        ViewUtils.setVisibility(mTextViewFirst, VISIBLE);

        if (mStringList.size() > 0 && mStringList.size() <= MAX_NUMBER_OF_ITEMS_PER_LINE) {
          Observable.from(mStringList)
              .take(mStringList.size())
              .map(s -> {
                return s + " • ";
              })
          .subscribe(convertedStrings::add, Timber::e);

          List<String> objectList = removeLastDot(convertedStrings);
          setListToText(mTextViewFirst, objectList);
        } else if (mStringList.size() > MAX_NUMBER_OF_ITEMS_PER_LINE) {
          List<String> tempStrings = new ArrayList<>();

          ViewUtils.setVisibility(mTextViewSecondary, VISIBLE);
          Observable.from(mStringList)
              .take(MAX_NUMBER_OF_ITEMS_PER_LINE)
              .map(s -> {
                return s + " • ";
              })
              .subscribe(convertedStrings::add, Timber::e);

          List<String> objectList = removeLastDot(convertedStrings);
          setListToText(mTextViewFirst, objectList);

          convertedStrings.clear();

          Observable.from(mStringList)
              .skip(MAX_NUMBER_OF_ITEMS_PER_LINE)
              .map(s -> {
                return s + " • ";
              })
              .subscribe(tempStrings::add, Timber::e);
          objectList = removeLastDot(tempStrings);
          setListToText(mTextViewSecondary, objectList);

          tempStrings.clear();
        }
        // Empties the queue so the next round of addTextString calls does not repeat these items.
        clearStrings();
      }
    }
  }

  public void clearStrings() {
    if (mStringList == null) return;
    mStringList.clear();
  }

  /**
   * Only true has an effect, disabling resizing on both lines; false does not turn resizing back
   * on.
   */
  public void disabledResize(boolean shouldResize) {
    if (shouldResize){
      mTextViewSecondary.disableResize();
      mTextViewFirst.disableResize();
    }
  }


}
