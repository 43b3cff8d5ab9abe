/*
 * List adapter that shows SMS templates, with a shortened content preview and a send button in
 * each row. Rows reuse their views through a ViewHolder stored in the view tag. Taps go to the
 * Callback given at construction with a type code, 1 for the text and 2 for the button, and always
 * carry the template's full content, not the preview.
 */
package com.garlevel.port.smstemplate;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garlevel.port.R;
import com.garlevel.port.utils.StringUtils;

import java.util.List;

public class SmsTemplateAdapter extends BaseAdapter {

    private Context context;
    private List<SmsTemplate> list;
    private Callback mCallback;

    public SmsTemplateAdapter(Context context, Callback callback) {
        this.context = context;
        this.mCallback = callback;
    }

    public void setData(List<SmsTemplate> list) {
        this.list = list;
    }

    @Override
    public int getCount() {
        // No data set yet counts as an empty list.
        if (list == null) {
            return 0;
        }
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
    /**
     * 获取view
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder comtentViewHolder;
        View view;
        if (convertView == null) {
            comtentViewHolder = new ViewHolder();
            view = View.inflate(context, R.layout.item_smstemplate, null);
            comtentViewHolder.tv_content = (TextView) view.findViewById(R.id.tv_content);
            comtentViewHolder.btn_send = (Button) view.findViewById(R.id.btn_send);
            view.setTag(comtentViewHolder);
        } else {
            view = convertView;
            comtentViewHolder = (ViewHolder) view.getTag();
        }

        SmsTemplate item = list.get(position);
        String content = item.getContent();
        if(StringUtils.isNotEmpty(content)) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) comtentViewHolder.tv_content.getLayoutParams();
            // Content starting with 【 sits flush left; other content gets a left margin of 15, in
            // pixels, since layout params hold pixel values.
            layoutParams.leftMargin = content.startsWith("【") ? 0 : 15;
            comtentViewHolder.tv_content.setLayoutParams(layoutParams);

            // Content of 20 or more characters shows its first 20 followed by ..., so 25
            // characters show 20 plus the ellipsis, and exactly 20 characters also get the
            // ellipsis.
            if (content.length() >= 20) {
                content = content.substring(0, 20) + "...";
            }
        }
        comtentViewHolder.tv_content.setText(content);


        // The unshortened content is captured here for both listeners.
        final String tempContent = item.getContent();
        comtentViewHolder.tv_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("---->",tempContent);
                mCallback.click(1,tempContent);
            }
        });

        comtentViewHolder.btn_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCallback.click(2,tempContent);
            }
        });

        return view;
    }


    class ViewHolder {
        TextView tv_content;
        Button btn_send;
    }

    /**
     * Receives the type code and the template's full content.
     */
    public interface Callback{
        public void click(int type, String content);
    }

}
