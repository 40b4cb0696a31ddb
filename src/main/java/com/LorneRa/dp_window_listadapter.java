/*
 * List adapter that shows a title for each Quanbufeilei_list_info row and marks one row with a
 * check image. The marked row is the one whose position equals the static field data, which every
 * instance of the adapter shares.
 */
package com.LorneRa;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ALVERIA.Info.Quanbufeilei_list_info;
import com.example.android_dingwei.R;

import java.util.List;

public class dp_window_listadapter extends BaseAdapter{
    private List<Quanbufeilei_list_info> list_quanbu;
    /**
     * The default of 100 means no row is marked in lists of up to 100 rows; setting data to 2
     * shows the mark on row 2 only.
     */
    public static int data=100;
    private Context context;
    public dp_window_listadapter(Context context,List<Quanbufeilei_list_info> list_quanbu)
    {
        this.context=context;
        this.list_quanbu=list_quanbu;

    }
    @Override
    public int getCount() {
        return list_quanbu.size();
    }

    @Override
    public Object getItem(int position) {
        return list_quanbu.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Dbinfo dbinfo=null;
        if(convertView == null)
        {
            // Views are looked up once per new row and cached in the tag, so recycled rows skip
            // findViewById.
            dbinfo=new Dbinfo();
            convertView=View.inflate(context, R.layout.ap_window_listlayout,null);
            dbinfo.imageView= (ImageView) convertView.findViewById(R.id.dp_list_img);
            dbinfo.textView= (TextView) convertView.findViewById(R.id.dp_list_text);
            convertView.setTag(dbinfo);
        }
        else
        {
            dbinfo = (Dbinfo) convertView.getTag();
        }
        // Visibility is set on every call because a recycled view keeps whatever state its
        // previous row left.
        if(data==position)
        {
            dbinfo.imageView.setVisibility(View.VISIBLE);
        }
        else
        {
            dbinfo.imageView.setVisibility(View.GONE);
        }
        dbinfo.imageView.setImageResource(R.drawable.my_dp_dh_choose);
        dbinfo.textView.setText(list_quanbu.get(position).getTitle());


        return convertView;
    }
    class  Dbinfo
    {
        ImageView imageView=null;
        TextView textView=null;
    }
}
