package z.com.systemutils;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.CycleInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;

import java.util.List;

public class HelpAnimationUtils
{
  
  
  /**
   * 透明度动画
   * @param b 开始透明度
   * @param e 结束透明度
   * @param times 动画时间，单位MS
   * @param howkuai 0为匀速，1为加速，2为减速，3为先加速后减速，4为匀速，5为循环动画
   * @return
   */
   public static Animation getAlphaAnimation(float b,float e,long times,int howkuai) throws Exception
   {
       Animation alphaAnim = new AlphaAnimation(b, e);
       Interpolator i=getInterpolator(howkuai, 0);
       alphaAnim.setInterpolator(i);
       alphaAnim.setDuration(times);//时间
       return alphaAnim;
   }
   /**
    * 放大缩小动画
    * @param beginx
    * @param endx
    * @param beginy
    * @param endy
    * @param times
    * @param howkuai
    * @return
    */
      public static Animation getScaleAnimation(float beginx,float endx,float beginy,float endy,long times,int howkuai)
      {
      // The pivot is the view's own centre (0.5, 0.5 relative to self), so it grows and shrinks in
      // place instead of from the top-left corner.
      Animation scaleAnim = new ScaleAnimation(beginx, endx,beginy,endy,
          ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
      Interpolator i=getInterpolator(howkuai, 0);
      scaleAnim.setInterpolator(i);
      scaleAnim.setDuration(times);
      return scaleAnim ;
      }
    
   /**
   * 旋转动画
   */
  public static Animation getRotateAnimation(float beginrotate,float endrotate,long times,int howkuai)
  {
         Animation rotateAnim = new RotateAnimation(beginrotate, endrotate,
             RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
         Interpolator i=getInterpolator(howkuai, 0);
         rotateAnim.setInterpolator(i);
         rotateAnim.setDuration(times);
         return rotateAnim ;
  }
  
  /**
   * 平移动画
   */
  public static Animation getTranslateAnimation(float beginx,float endx,float beginy,float endy,long times,int howkuai)
  {
         // All four values are fractions of the view's own size, not pixels: 1.0 moves by one full
         // view width or height.
         Animation translateAnim = new TranslateAnimation(
             TranslateAnimation.RELATIVE_TO_SELF, beginx,
             TranslateAnimation.RELATIVE_TO_SELF, endx,
             TranslateAnimation.RELATIVE_TO_SELF, beginy,
             TranslateAnimation.RELATIVE_TO_SELF, endy);
         
         Interpolator i=getInterpolator(howkuai, 0);
         translateAnim.setInterpolator(i);
         translateAnim.setDuration(times);
         return translateAnim;
  }
  
  /**
   * 执行一个动画
   */
  public static void doanimationOne(View v,Animation an)
  {
      // Passing true makes the set's interpolator apply to its children, so the interpolator set
      // on the child is not the one that runs.
      AnimationSet as = new AnimationSet(true); //用AnimationSet来组合动画
      as.addAnimation(an);
      v.startAnimation(as);
  }
  /**
   * 执行一串动画
   */
  public static void doanimationSets(View v,List<Animation> ans)
  {
      AnimationSet as = new AnimationSet(true); //用AnimationSet来组合动画
      for(int i=0;i<ans.size();i++)
      {
        Animation an=ans.get(i);
        as.addAnimation(an);
      }
      v.startAnimation(as);
  }
  
  /**
   * Maps the speed code to an interpolator: 1 accelerate, 2 decelerate, 3 accelerate then
   * decelerate, 5 cycle; 0 is turned into 4 (linear) and any other value also falls back to
   * linear. howcount only matters for code 5, where it is the cycle count passed to
   * CycleInterpolator.
   */
  public static Interpolator getInterpolator(int howkuai,int howcount)
  {
      if(howkuai==0)
          howkuai=4;
      Interpolator i=new LinearInterpolator();
      switch (howkuai) 
      {
      case 1:
        i=new AccelerateInterpolator();
        break;
      case 2:
        i=new DecelerateInterpolator();
        break;
      case 3:
        i=new AccelerateDecelerateInterpolator();
        break;
      case 4:
        i=new LinearInterpolator();
        break;
      case 5:
        i=new CycleInterpolator(howcount);
        break;
      default:
        break;
      };
      return i;
  }
   /**
    * 设置动画结束后保持结束状态
    * @param an
    */
   public static void set2other1(Animation an)
   {
       // Keeps the last frame visible after the animation ends, instead of snapping back to the
       // start state.
       an.setFillAfter(true);
       an.setFillEnabled(true);
   }
   public static void set2other2(View tempLayouts)
   {
       tempLayouts.clearAnimation();
   }
   
   public static void set2other3(View tempLayouts) 
   {
      
   }
   
   // 在父布局中加入一个随机大小的视图，做随机的透明、缩放、旋转和平移动画，结束后移除
   public static void dodo1(View parentview,int picid) throws Exception
   {
       // Picks the start column: 1 is left, 3 is right, and anything else, meaning 2, is centred.
       int shenpath=HelpUtils.getRadionInt(1, 3);
       final int DEFAULTESIZE=HelpUtils.getRadionInt(5, 30);
       
       final View v = new View(InitMainApplication.getContext());
       RelativeLayout.LayoutParams lp= new RelativeLayout.LayoutParams(DEFAULTESIZE, DEFAULTESIZE);
       switch (shenpath)
       {
           case 1:
               lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
               break;
           case 3:
               lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
               break;
           default:
               lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
               break;
       }
       // The return value is discarded; the call only advances the random source.
       HelpUtils.getRadionInt(1, 5);
       if(parentview!=null&&v!=null)
       {
       
       v.setBackgroundResource(picid);
       v.setLayoutParams(lp);
       v.setTag(System.currentTimeMillis());
       ((ViewGroup)parentview).addView(v);
       
       final View pv=parentview;
       
       int beginx=0,beginy=0;
       int alltime=HelpUtils.getRadionInt(10000, 30000);
       //透明动画
       float alpha=HelpUtils.getRadionFloat(0, 1)+0.3f;
       long alphatime=(long) HelpUtils.getRadionFloat(500, 5000);
       int alpharcount=HelpUtils.getRadionInt(0, 10);
       int alphatype=HelpUtils.getRadionInt(0, 4);
      
       //缩放
       final float bigsmall=HelpUtils.getRadionFloat(0.5f, 1);
       final long bigsmalltime=(long) HelpUtils.getRadionFloat(3000, 8000);
       final int smallbigcount=HelpUtils.getRadionInt(0, 10);
       final int smallbigtype=HelpUtils.getRadionInt(0, 4);
       //旋转
       final float rotates=HelpUtils.getRadionFloat(-350, 350);
       final long rotatestime=(long) HelpUtils.getRadionFloat(1000, 10000);
       final int rotatescount=HelpUtils.getRadionInt(5, 10);
       final int rotatestype=HelpUtils.getRadionInt(0, 4);
       
       
       // How many view-sized steps fit across and down the screen, because the translate animation
       // below is RELATIVE_TO_SELF, so its offsets are measured in multiples of the view's own
       // size. Example: a 1080-wide screen with a 20-pixel view gives 54 steps, so x ends anywhere
       // from -54 to 54 view widths away.
       int  movesizew=(SysUtils.getScreenWidth()-beginx)/DEFAULTESIZE;
       int  movesizeh=(SysUtils.getScreenHeight()-beginy)/DEFAULTESIZE+1;
       //移动动画
       final float stationendx=HelpUtils.getRadionFloat(-movesizew, movesizew);
       
       // One more step than the screen height holds, so the view always travels past the bottom
       // edge before it is removed.
       final float stationendy=movesizeh;
       final int stationtype=HelpUtils.getRadionInt(0, 4);
       
       AnimationSet as = new AnimationSet(true); //用AnimationSet来组合动画
       //加透明
       final Animation alphaAnim=getAlphaAnimation(1.0f,alpha,alphatime,alphatype);
       alphaAnim.setRepeatCount(alpharcount);
       alphaAnim.setRepeatMode(Animation.REVERSE);
       as.addAnimation(alphaAnim);
       //上下左右放大缩小
       final Animation scalegetAnim=getScaleAnimation(1.0f,bigsmall,1.0f,bigsmall,bigsmalltime,smallbigtype);
       scalegetAnim.setRepeatCount(smallbigcount);
       scalegetAnim.setRepeatMode(Animation.REVERSE);
       as.addAnimation(scalegetAnim);
       //旋转
       final Animation rotateAnim=getRotateAnimation(0.0f,rotates,rotatestime,rotatestype);
       rotateAnim.setRepeatCount(rotatescount);
       rotateAnim.setRepeatMode(Animation.REVERSE);
       
       as.addAnimation(rotateAnim);
       //移动
       final Animation translateAnim=getTranslateAnimation(0.0f,stationendx,0.0f,stationendy,alltime,stationtype);
           
       // The move starts 200 ms after the set begins, while alpha, scale and rotation start at
       // once.
       translateAnim.setStartOffset(200);
       as.addAnimation(translateAnim);
       
       // The listener sits on the whole set, so the view is only removed when the set ends. With a
       // shared interpolator the set's length is decided by the longest child, including repeats
       // and offsets.
       as.setAnimationListener(new Animation.AnimationListener() {
               @Override
               public void onAnimationStart(Animation animation)
               {
               }
               @Override
               public void onAnimationRepeat(Animation animation)
               {
               }
               @Override
               public void onAnimationEnd(Animation animation)
               {
                 try 
                 {
                     v.clearAnimation();
                     ((ViewGroup)pv).removeView(v);
                } catch (Exception e) 
                {
                    e.printStackTrace();
                }
               }} );
        // The view was added to the parent above, so the parent must be a ViewGroup or the cast
        // fails first.
        v.startAnimation(as);
       }
   }
   
}
