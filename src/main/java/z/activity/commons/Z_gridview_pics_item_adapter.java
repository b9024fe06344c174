/*
 * Adapts a list of maps to square picture cells in a grid. Each map holds either an "ItemImage"
 * path or URL, or an "add" marker for the add tile. Its settings come from
 * InitMainApplication.STATICMAP under keys ending in gridViewId: cell width, host activity,
 * GridView, look and delete switches, completion callback, the picture list for the viewer and the
 * adapter itself. Tapping the last cell opens multi-picture selection. Tapping any other cell
 * opens the viewer, whose delete callback removes the item from the stored adapter and reports the
 * remaining paths joined by commas. These keys must be filled before the grid draws, because
 * missing Integer or Boolean entries fail on unboxing.
 */
package z.activity.commons;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.io.FileNotFoundException;
import java.util.HashMap;
import java.util.List;

import z.com.dravevel.sample.zskuangjia.R;
import z.com.help3utils.LookMulPicsdeleteListener;
import z.com.help3utils.ZHandler;
import z.com.systemutils.HelpUtils;
import z.com.systemutils.InitMainApplication;
import z.com.systemutils.PhoneUtils;
import z.com.systemutils.Thread.CompleteFuncData;
import z.com.systemutils.Thread.SetImage;

public class Z_gridview_pics_item_adapter extends BaseAdapter{
	private Context context; 
	/**
	 * Held by reference, so addItem, emptyItem and deleteOneitem change the caller's list.
	 */
	List<HashMap<String, Object>> listItem;
	/**
	 * Suffix for STATICMAP keys, so several grids keep separate settings.
	 */
	private int gridViewId;//本gridview标识
	
	
	public Z_gridview_pics_item_adapter(Context context,List<HashMap<String, Object>> listItem,int onlyGridViewId) 
	{
		this.context = context;
		this.listItem = listItem;
		this.gridViewId=onlyGridViewId;
	}
	
	public int getCount() {
		// A null list counts as zero items, though getItem would then throw.
		return listItem != null ? listItem.size() : 0;
	}
	
	public Object getItem(int position) {
		return listItem.get(position);
	}
	
	public long getItemId(int position) {
		return position;
	}
	
	public View getView(final int p,View convertView, ViewGroup parent) {
		
		ViewHolder holder=null;
		
		// Inflates and binds a holder only when there is no recycled view; otherwise the holder is
		// reused from the tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.z_gridview_pics_apapteritem, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		}else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		// Cell side in pixels; a missing key throws NullPointerException on unboxing.
		int towwidth=(Integer) InitMainApplication.STATICMAP.get("GRID_VIEW_WIDTH_IS"+gridViewId);//每一项的宽度
	
		try {
			
			RelativeLayout.LayoutParams lp = new  RelativeLayout.LayoutParams( towwidth, towwidth);     
			lp.setMargins(0, 0, 0, 0);
			lp.height = towwidth;     
            lp.width = towwidth;
			

			// Reset because a recycled view may have been hidden as the add tile.
			holder.img.setVisibility(View.VISIBLE);
			if(HelpUtils.isnotNull(listItem.get(p).get("add")))//是add.............
			{
				holder.img.setImageResource(R.drawable.z_addpic_focused);
				holder.img.setLayoutParams(lp);//单设置宽度没用.....不能设置高度吗？？？
				
				if(HelpUtils.isnotNull(InitMainApplication.STATICMAP.get("GRID_VIEW_DO_OF_MAXOF_COUNTS"))&&HelpUtils.isnotNull(InitMainApplication.STATICMAP.get("Z_Z_Z_GRIDVIEW_NUMBER_OF_SET_DATAS_adapter"+gridViewId)))//设定能能添加的最大数量.....
				{
					int cansetMaxCount=(Integer) InitMainApplication.STATICMAP.get("GRID_VIEW_DO_OF_MAXOF_COUNTS");//可以设置的最大张数
					
					Z_gridview_pics_item_adapter zpicadapternow=(Z_gridview_pics_item_adapter)InitMainApplication.STATICMAP.get("Z_Z_Z_GRIDVIEW_NUMBER_OF_SET_DATAS_adapter"+gridViewId);
					
					// getCount includes the add tile, so one is subtracted. For example, a maximum
					// of 9 with 10 items (9 pictures plus add) hides the tile.
					if(cansetMaxCount==zpicadapternow.getCount()-1)
					{
						//不再显示+ 添加图片
						holder.img.setVisibility(View.GONE);
					}
				}
				
			}
			else
			{
					String pathurlpic=listItem.get(p).get("ItemImage")+"";
					// Paths containing http: or https: load remotely through SetImage.set2. Other
					// paths are decoded from a local file scaled to the cell; a
					// FileNotFoundException is only printed, and the view keeps its previous
					// image.
					if(pathurlpic.contains("http:") || pathurlpic.contains("https:"))
					{
						holder.img.setTag((p+1));
						SetImage.set2(holder.img, pathurlpic,33*(p+1));
					}
					else
					{
						Bitmap bm= HelpUtils.getBitmapbyFilePathgood(pathurlpic,towwidth,towwidth);
						holder.img.setImageBitmap(bm);
					}
					holder.img.setLayoutParams(lp);//单设置宽度没用.....不能设置高度吗？？？
			}
		}catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		
		// A final copy of the reference, for use inside the anonymous listener.
		final List<HashMap<String, Object>> tlist=listItem;
    	
		holder.img.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) //点击
				{
					// The last position is treated as the add tile whatever its map holds, so the
					// add tile must stay last.
					if(p==tlist.size()-1)////是最后一个是 +  添加====进入图片选择界面
					{
						//直接调用打开选择多张图片的方法.......
						PhoneUtils.openOfselectMulpicsfunc((Activity)InitMainApplication.STATICMAP.get("GRID_VIEW_ACTIVITY"+gridViewId),(GridView)InitMainApplication.STATICMAP.get("GRID_VIEW_SETTINGIS"+gridViewId),gridViewId);//使用gridview...的图片
					}
					else
					{
						//这个位置...可以放看图界面.......
						boolean dolook=(Boolean) InitMainApplication.STATICMAP.get("GRID_VIEW_DO_OF_LOOK"+gridViewId);
						// Both switches must be stored as Boolean; if either is missing, unboxing
						// throws NullPointerException.
						boolean dodelete=(Boolean) InitMainApplication.STATICMAP.get("GRID_VIEW_DO_OF_DELETE"+gridViewId);
						
						if(dolook)//可以看图...........
						{
								
							ZHandler handler=new ZHandler(new LookMulPicsdeleteListener() {
								
								@Override
								public void lookdeleteMulpicsuccess() {
									
									// The viewer leaves the deleted position in the temporary map
									// before this callback runs.
									int deleteposition=(Integer) InitMainApplication.getTmpMap("LOOK_PICS_DELETE_OF_POSITION");
									
									if(HelpUtils.isnotNull(InitMainApplication.STATICMAP.get("Z_Z_Z_GRIDVIEW_NUMBER_OF_SET_DATAS_adapter"+gridViewId)))
									{
										Z_gridview_pics_item_adapter zpicadapter=(Z_gridview_pics_item_adapter) InitMainApplication.STATICMAP.get("Z_Z_Z_GRIDVIEW_NUMBER_OF_SET_DATAS_adapter"+gridViewId);
										// Deletes from the adapter stored for this grid, which may
										// be a different instance from this one, then redraws it.
										zpicadapter.deleteOneitem(deleteposition);
										zpicadapter.notifyDataSetChanged();
										
										CompleteFuncData delefunsuccess=(CompleteFuncData) InitMainApplication.STATICMAP.get("GRID_VIEW_COMPLETEFUN"+gridViewId);
										//删除了之后回传所有的 item（除去最后一个是+添加图片）。。。
										List<HashMap<String, Object>> listOlds=zpicadapter.getItemAll();
										
										//当前的数量.....
										InitMainApplication.STATICMAP.put("Z_Z_Z_NOW_OF_THE_COUNT_IS_HOWMANY",zpicadapter.getCount());
										
										String result="";
										// Stops before the last item to skip the add tile. For
										// example, [a, b, add] builds "a,b,", which is trimmed to
										// "a,b". With only the add tile left, success gets the
										// empty string.
										for(int m=0;m<listOlds.size()-1;m++)
										{
											result+=listOlds.get(m).get("ItemImage")+",";
										}
										if(HelpUtils.isnotNull(result))
										result=result.substring(0,result.length()-1);
										delefunsuccess.success(result);//删除成功了
									}
								}
							});
							
							// The handler is passed only when deletion is enabled, so a look-only
							// viewer gets null.
							final ZHandler thishandler=dodelete?handler:null;//实现接口暴露....让...被调用的静成...把值传回来
							// The viewer gets the list stored under Z_Z_Z_LOOKS_PICS_ALL, not this
							// adapter's list, along with the clicked position p.
							PhoneUtils.openOfLookMulpics((Activity)InitMainApplication.STATICMAP.get("GRID_VIEW_ACTIVITY"+gridViewId),(List<HashMap<String, Object>> )InitMainApplication.STATICMAP.get("Z_Z_Z_LOOKS_PICS_ALL"+gridViewId),thishandler,dodelete,true,true,4,p);//打开看图界面
						}
					}
					
					
	                }
		});
		return convertView;
	}
	
	//addItem
	public void addItem(List<HashMap<String, Object>> list)
	{
		// Appends in order at the end of the list, after the add tile if one is last. It does not
		// call notifyDataSetChanged.
		for(int i=0;i<list.size();i++)
		listItem.add(list.get(i));//一个个加
	}
	
	//清空item所有的数据
	public void emptyItem()
	{
		if(listItem!=null)
		listItem.clear();
	}
	
	//返回所有的item
	public List<HashMap<String, Object>> getItemAll()
	{
		return listItem;
	}
	
	//所有删除的里面没有添加按钮..............
	public void deleteOneitem(int dep)
	{
		// Index-based removal; an index out of range throws IndexOutOfBoundsException.
		listItem.remove(dep);
	}
	
	/**
	 * Caches the single ImageView, looked up once per inflated cell.
	 */
	static class ViewHolder{
		private ImageView img;
		
		private ViewHolder(View view) {
			img = (ImageView) view.findViewById(R.id.z_gridview_pics_apapteritem_iv);

		}
	}
}
