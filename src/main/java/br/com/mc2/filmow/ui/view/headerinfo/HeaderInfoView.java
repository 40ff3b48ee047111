/*
 * Block with a title, a body of text and a see-more button. The title comes from an XML attribute
 * read in the two-argument constructor. After the views are bound, updateUI shows that title or
 * hides the label when it is absent. setText fills the body, hides the whole block when the text
 * is empty, and after layout shows see-more when the text fills maxLines. Clicking see-more opens
 * SeeMoreTextActivity_ with the shown title and body.
 */
package br.com.mc2.filmow.ui.view.headerinfo;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import br.com.mc2.filmow.R;
import br.com.mc2.filmow.ui.activity.SeeMoreTextActivity_;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.view_header_info)
public class HeaderInfoView extends LinearLayout {

    @ViewById(R.id.view_header_info_title)
    public TextView title;

    @ViewById(R.id.view_header_info_content)
    public TextView content;

    @ViewById(R.id.view_header_info_see_more)
    public TextView buttonSeeMore;

    @ViewById(R.id.view_header_info_layout)
    public LinearLayout rootView;

    /**
     * Only the two-argument constructor sets this; with the other constructors it stays null and
     * the title is hidden.
     */
    public String titleText;

    public HeaderInfoView(Context context) {
        super(context);
    }

    public HeaderInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public HeaderInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // A TypedArray from obtainStyledAttributes must be recycled once it has been read, as is
        // done below.
        TypedArray attributes =
                context.obtainStyledAttributes(attrs, R.styleable.ListWithViewMore);

        titleText = attributes.getString(1);
        attributes.recycle();
    }

    @AfterViews
    public void updateUI(){
        // A missing or empty title is set to GONE, so the label also takes no space in the layout.
        if(titleText != null && !titleText.isEmpty()){
            title.setText(titleText);
        } else {
            title.setVisibility(GONE);
        }
    }

    public void setText(String text){
        // Null or empty text hides the whole block, but the text is still passed to content below.
        if(text == null || text.isEmpty())
            setVisibility(GONE);
        else
            setVisibility(VISIBLE);


        this.content.setText(text);
        // The button shows once the text reaches maxLines, e.g. 4 lines with maxLines 4; otherwise
        // it is gone. The lines are counted once the new text is laid out.
        this.content.post(new Runnable() {
            @Override
            public void run() {
                buttonSeeMore.setVisibility(content.getLineCount() >= content.getMaxLines() ? VISIBLE : GONE);
            }
        });
    }


    @Click(R.id.view_header_info_see_more)
    public void onSeeMoreClick() {
        Intent intent = new Intent(getContext(), SeeMoreTextActivity_.class);
        // The extras hold the text the views show now; if updateUI hid the title, the label's text
        // is sent as it stands.
        intent.putExtra("TITLE", title.getText().toString());
        intent.putExtra("CONTENT", content.getText().toString());
        getContext().startActivity(intent);
    }
}
