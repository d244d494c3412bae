/*
 * Binds populatedata rows to list items and narrows them to match search text. The constructor
 * keeps the caller's list as shownlist and edits it in place, and it copies every row into
 * fulllist. This lets filter clear shownlist and refill it from fulllist for each query, after
 * which notifyDataSetChanged redraws the list. getView sets text sizes by screen size class and
 * wires share and call buttons, which read the code back from the row's own text views.
 */
package com.welmetro.STDCodes;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Shows the rows in shownlist, which filter narrows. fulllist keeps every row so that
 * an emptied search can restore them.
 */
public class MyListAdapterClass extends BaseAdapter {

    private List<populatedata> shownlist = null;
    private ArrayList<populatedata> fulllist;
    Context mycontext;
    ViewHolder holder;
    LayoutInflater inflater;
    /**
     * Appended to every shared message after the code text.
     */
    String Sharelink="https://play.google.com/store/apps/details?id=com.welmetro.STDCodes";

    /**
     * Caches a row's four child views on the row through setTag, so a recycled row skips the
     * findViewById lookups.
     */
    public class ViewHolder {
        TextView codetxt, statecitytxt;
        ImageView sharebtn,callbtn;

    }

    /**
     * Because shownlist is the caller's own list, clearing and refilling it in filter also changes
     * that list outside this adapter.
     */
    MyListAdapterClass(Context context,List<populatedata> shownlist){
        this.mycontext = context;
        this.shownlist = shownlist;
        inflater = LayoutInflater.from(mycontext);
        this.fulllist = new ArrayList<populatedata>();
        this.fulllist.addAll(shownlist);
    }
    @Override
    public int getCount() {
        return shownlist.size();
    }

    @Override
    public populatedata getItem(int position) {
        return shownlist.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        holder = new ViewHolder();
        // A null view means no row is available for reuse, so one is inflated and its views are
        // looked up once.
        if(view==null){
            view = inflater.inflate(R.layout.listitem, null);
            holder.codetxt = view.findViewById(R.id.codetxt);
            holder.statecitytxt = view.findViewById(R.id.statecitytxt);
            holder.sharebtn = view.findViewById(R.id.sharebtn);
            holder.callbtn = view.findViewById(R.id.callbtn);
            view.setTag(holder);
        }else{
            holder=(ViewHolder)view.getTag();
        }

        // The mask isolates the size bits of screenLayout, and the extra-large and large classes
        // get bigger text.
        if ((mycontext.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE) {
            // on an extra-large screen device ...
            holder.codetxt.setTextSize(25);
            holder.statecitytxt.setTextSize(20);
        }
        else if ((mycontext.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE) {
            // on a large screen device ...
            holder.codetxt.setTextSize(22);
            holder.statecitytxt.setTextSize(18);
        }
        else {
            // Values passed to setTextSize(float) are in sp units.
            holder.codetxt.setTextSize(20);
            holder.statecitytxt.setTextSize(15);
        }

        holder.codetxt.setText(shownlist.get(position).getCode());
        // City and state share one view on two lines, as "city," followed by the state on the next
        // line.
        holder.statecitytxt.setText(shownlist.get(position).getCity() + ",\n" + shownlist.get(position).getState());


        holder.sharebtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                System.gc();
                // The texts are read from the row's views, so mainrelate must keep the code view
                // as child 0 and the city and state view as child 1.
                RelativeLayout mainrelate= ((View)v.getParent()).findViewById(R.id.mainrelate);
                TextView codetxt=(TextView)mainrelate.getChildAt(0);
                TextView statecitytxt=(TextView)mainrelate.getChildAt(1);

                String Sharecontent = "STD Code for " +statecitytxt.getText()+ " is " + codetxt.getText() + ".";
                String msg = Sharecontent + " \nShare such useful android app by :  " + Sharelink;
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_SUBJECT,"STD code of India");
                intent.putExtra(Intent.EXTRA_TEXT, msg);

                Intent new_intent = Intent.createChooser(intent,"Share via");
                // The context may be the application context, and starting an activity from one
                // requires this flag.
                new_intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mycontext.startActivity(new_intent);


            }

        });
        holder.callbtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                System.gc();
                RelativeLayout mainrelate= ((View)v.getParent()).findViewById(R.id.mainrelate);
                TextView codetxt=(TextView)mainrelate.getChildAt(0);

                Intent intent = new Intent(Intent.ACTION_DIAL);
                // The stored code has no leading zero, so a code "11" becomes "tel:011".
                // ACTION_DIAL only opens the dialer with the number filled in.
                intent.setData(Uri.parse("tel:"+"0" + codetxt.getText()));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mycontext.startActivity(intent);


            }

        });
        return view;

    }
    /**
     * Matching is a lower-cased substring test on city, then state, then code. For example, "11"
     * matches any row whose code contains "11", and an empty query restores every row from
     * fulllist.
     */
    public void filter(String charText) {
        charText = charText.toLowerCase(Locale.getDefault());
        shownlist.clear();
        if (charText.length() == 0) {
            shownlist.addAll(fulllist);
        } else {
            for (populatedata pd : fulllist) {
                if (pd.getCity().toLowerCase(Locale.getDefault()).contains(charText)) {
                    shownlist.add(pd);
                }
                else if (pd.getState().toLowerCase(Locale.getDefault()).contains(charText)) {
                    shownlist.add(pd);
                }
                else if (pd.getCode().toLowerCase(Locale.getDefault()).contains(charText)) {
                    shownlist.add(pd);
                }
            }
        }
        // Tells the ListView that shownlist changed, so it calls getCount and getView again.
        notifyDataSetChanged();
    }
}
