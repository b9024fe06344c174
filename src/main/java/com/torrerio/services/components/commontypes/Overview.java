/*
 * Describes an overview image of a map: its image URL, the map name, a last-modified stamp, and
 * the viewer window both as world bounds and as a rectangle in the image. The default constructor
 * creates empty bounds objects, so both rectangles start non-null. The copy constructor rejects
 * null, shares the two strings and builds fresh Rectangle2D and Rectangle copies. hashCode and
 * equals use the same five fields.
 */
package com.torrerio.services.components.commontypes;

import com.torrerio.services.components.commontypes.util.ResourceManager;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

/**
 * <p>
 * Title:地图概览图信息。
 * </p>
 * <p>
 * Description:地图概览图信息，包含图片URL、视图在世界坐标系中的范围和在图片中的范围、最后更新时间、所属地图名称。
 * </p>
 *
 *
 *
 */
public class Overview implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 概览图对应的地图图片URL。
     */
    public String imageUrl;

    /**
     * 浏览器窗口在世界坐标系中范围。
     */
    public Rectangle2D viewBounds;

    /**
     * 浏览器窗口在地图图片中的地理范围。该对象的属性使用见viewer字段描述。
     */
    public Rectangle viewer;
    /**
     * 概览图所属地图名称。
     */
    public String mapName;

    /**
     * 上一次修改时间。
     */
    public long lastModified;
    private static final ResourceManager resource = ResourceManager.getCommontypesResource();

    public Overview() {
        // Both rectangles start as empty instances rather than null, so callers can fill them in
        // directly; the strings start null and lastModified starts at 0.
        this.viewBounds = new Rectangle2D();
        this.viewer = new Rectangle();
    }

    public Overview(Overview overview) {
        if (overview == null) {
            throw new IllegalArgumentException(resource.getMessage("constructor.argument.null",
                    Overview.class.getName()));
        }
        this.mapName = overview.mapName;
        this.imageUrl = overview.imageUrl;
        // The bounds are copied through Rectangle2D's copy constructor only when present. A null
        // source field leaves the copy's field null, unlike the default constructor.
        if (null != overview.viewBounds) {
            this.viewBounds = new Rectangle2D(overview.viewBounds);
        }
        this.lastModified = overview.lastModified;

        if (null != overview.viewer) {
            // The viewer gets a new Rectangle, so the copy and the source never share this
            // rectangle.
            this.viewer = new Rectangle(overview.viewer);
        }
    }


    @Override
    public int hashCode() {
        // The fields are appended in a different order than equals compares them; this does not
        // matter, since both cover the same five fields.
        return new HashCodeBuilder(71, 73).append(this.mapName)
                .append(this.lastModified)
                .append(this.imageUrl)
                .append(this.viewer)
                .append(this.viewBounds)
                .toHashCode();
    }

    @Override
    public boolean equals(Object object) {
        boolean flag = false;
        if (object != null) {
            if (object == this) {
                flag = true;
            } else if (object instanceof Overview) {
                Overview overview = (Overview) object;
                flag = new EqualsBuilder().append(this.mapName, overview.mapName)
                        .append(this.imageUrl, overview.imageUrl)
                        .append(this.viewer, overview.viewer)
                        .append(this.lastModified, overview.lastModified)
                        .append(this.viewBounds, overview.viewBounds).isEquals();
            }
        }
        return flag;
    }
}
