package com.torlemex.activity;

import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.torlemex.NetworkActiviy;
import com.torlemex.R;
import com.torlemex.config.ThemeConfig;
import com.torlemex.info.NetworkRequest;
import com.torlemex.util.AppUtil;

/**
 * Builds the about screen per brand. Each brand picks its own bottom text, website, names and
 * colours, and unknown brands keep the defaults.
 */
public class About extends NetworkActiviy {
   private TextView androidInfo;
   private TextView content;
   private String prefix = "";
   private String suffix = "";
   private String website = "www.alpha-tickets.example";

   @Override
   public void onBackPressed() {
      super.onBackPressed();
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.setContentView(R.layout.about2);
      this.androidInfo = (TextView)this.findViewById(R.id.aboutAndroid);
      this.content = (TextView)this.findViewById(R.id.aboutContent);
      TextView bottomView = (TextView)this.findViewById(R.id.about_bottom);
      // Both names default to the app name, and only brands 4 to 7 override them.
      String ownerName = this.getString(R.string.app_name);
      String siteName = this.getString(R.string.app_name);
      // Stays empty unless AppUtil.isDebugLogin is set. In that case the stat id from the
      // application meta-data is appended to the version line. Without
      // PackageManager.GET_META_DATA, metaData is not filled in.
      String statId = new String();
      if(AppUtil.isDebugLogin) {
         try {
            statId = this.getPackageManager().getApplicationInfo(this.getPackageName(), PackageManager.GET_META_DATA).metaData.getString("BaiduMobAd_STAT_ID");
         } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
         }
      }

      // linkColor highlights the website inside the text, textColor is used for the rest
      int linkColor;
      int textColor;
      if(ThemeConfig.brandId == 0) {
         bottomView.setText(this.getString(R.string.about_leying));
         this.website = "www.bravo-tickets.example";
         linkColor = -809211;
         textColor = -4671304;
      } else if(ThemeConfig.brandId == 1) {
         this.website = "www.alpha-tickets.example";
         bottomView.setText(this.getString(R.string.about_hengdian));
         linkColor = -809211;
         textColor = -4671304;
      } else if(ThemeConfig.brandId == 2) {
         bottomView.setText(this.getString(R.string.about_xingmei));
         this.website = "www.charlie-tickets.example";
         linkColor = -809211;
         textColor = Color.BLACK;
      } else if(ThemeConfig.brandId == 3) {
         bottomView.setText(this.getString(R.string.about_bailaohui));
         this.website = "www.delta-tickets.example";
         linkColor = -809211;
         textColor = -4671304;
      } else if(ThemeConfig.brandId == 4) {
         bottomView.setText(this.getString(R.string.about_yiheng));
         this.website = "www.echo-tickets.example";
         siteName = "青松文娱中心";
         linkColor = -809211;
         textColor = -4671304;
      } else if(ThemeConfig.brandId == 5) {
         bottomView.setText(this.getString(R.string.about_tianhe));
         this.website = "www.foxtrot-tickets.example";
         ownerName = "白桦文娱中心";
         siteName = "白桦文娱中心";
         linkColor = Color.WHITE;
         textColor = -4671304;
      } else if(ThemeConfig.brandId == 6) {
         bottomView.setText(this.getString(R.string.about_hefei));
         this.website = "www.bravo-tickets.example";
         ownerName = "红杉文化传播集团";
         siteName = "星看平台";
         linkColor = Color.WHITE;
         textColor = -4671304;
      } else if(ThemeConfig.brandId == 7) {
         bottomView.setText(this.getString(R.string.about_meiya));
         this.website = "www.golf-tickets.example";
         ownerName = "蓝鲸文娱集团";
         siteName = "星看平台";
         linkColor = Color.WHITE;
         textColor = -4671304;
      } else {
         linkColor = -809211;
         textColor = -4671304;
      }

      this.androidInfo.setText("Android  " + NetworkRequest.version + statId);
      // Brand 4 shows fixed text with no highlighted website, so its link colour goes unused.
      if(ThemeConfig.brandId == 4) {
         this.content.setTextColor(textColor);
         this.content.setText("    青松电影网是青松集团打造的多影城专属手机客户端，以服务会员、便利观影为宗旨的手机网站。\n    青松集团一直致力于打造高端、专业电影城，坚持以顶尖的放映技术、高端的环绕音系统及优质的客户服务，满足各类消费人群的要求，长期名列当地电影票房前茅位置，为观众提供了绝佳的休闲娱乐选择。\n    未来几年内，将有更多青松品牌豪华影城成立，让青松的品质电影融入影迷的生活。");
      } else {
         // The span offsets below assume the joined text is prefix, then website, then suffix, in
         // that order.
         this.prefix = "       " + this.getString(R.string.app_name) + "（";
         this.suffix = "）旨在将互联网科技融入平常百姓生活中，为观影带来高品质的便捷服务。依托雄厚的技术实力，紧密充满热情的团队，在全心全意为用户提供贴心服务的经营理念指导下，推出基于B2C的电子商务售票网站—"
               + siteName
               + "，为网民、手机用户提供便捷、可靠、优质、安全的在线售票服务和影讯查询服务！\n       伴随着中国电影产业的蓬勃发展，"
               + ownerName
               + "愿意与广大电影爱好者一起成长！";
         // The span starts right after the prefix and covers exactly the website, so a
         // 10-character prefix and a 20-character website give [10, 30).
         int websiteStart = this.prefix.length();
         int websiteLength = this.website.length();
         SpannableStringBuilder builder = new SpannableStringBuilder(this.prefix + this.website + this.suffix);
         builder.setSpan(new ForegroundColorSpan(linkColor), websiteStart, websiteLength + websiteStart, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
         this.content.setTextColor(textColor);
         this.content.setText(builder);
      }
   }
}
