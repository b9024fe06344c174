/*
 * Describes a rectangular block of tiles by its top-left tile index, its column and row counts,
 * and an optional two-dimensional grid of no-value flags. The constructors that take an index
 * always build a fresh TileIndex, so a matrix never shares its starting index with the caller. The
 * no-argument constructor leaves startingIndex and novalueFlags null. equals and hashCode both
 * cover all four fields, so two matrices that differ in a single flag are unequal.
 */
package com.torrerio.services.components.commontypes;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

/**
 * 瓦片矩阵<br>
 * 矩阵起始索引、列数、行数、无值标志位<br>
 */
public class TileMatrix implements Serializable {

	private static final long serialVersionUID = -2475674436233949048L;
	/**
	 * 矩阵起始索引(左上角)
	 */
	public TileIndex startingIndex;

	/**
	 * 矩阵列数
	 */
	public int columnCount;

	/**
	 * 矩阵行数
	 */
	public int rowCount;

	/**
	 * 无值标志位
	 */
	public boolean[][] novalueFlags;

	/**
	 * 使用默认构造函数创建矩阵,则不可为空对象的成员为null.
	 */
	public TileMatrix() {

	}

	/**
	 * 创建矩阵
	 * 
	 * @param startingColumn
	 *            矩阵起始索引
	 * @param startingRow
	 *            矩阵起始索引
	 * @param columnCount
	 *            矩阵列数
	 * @param rowCount
	 *            矩阵行数
	 */
	public TileMatrix(int startingColumn, int startingRow, int columnCount, int rowCount) {
		// Wraps the two coordinates in a TileIndex and hands off to the index constructor, which
		// copies it again, so both index-based constructors share one path.
		this(new TileIndex(startingColumn, startingRow), columnCount, rowCount);
	}

	/**
	 * 创建矩阵
	 * 
	 * @param startingIndex
	 *            矩阵起始索引
	 * @param columnCount
	 *            矩阵列数
	 * @param rowCount
	 *            矩阵行数
	 */
	public TileMatrix(TileIndex startingIndex, int columnCount, int rowCount) {
		// Copying through TileIndex's copy constructor means later changes to the caller's index
		// don't move this matrix; novalueFlags stays null on this path.
		this.startingIndex = new TileIndex(startingIndex);
		this.columnCount = columnCount;
		this.rowCount = rowCount;
	}

	/**
	 * 根据矩阵对象copy方式构造矩阵
	 * 
	 * @param tileMatrix
	 *            构造矩阵参数
	 */
	public TileMatrix(TileMatrix tileMatrix) {
		if (tileMatrix == null) {
			throw new IllegalArgumentException();
		}

		if (tileMatrix.startingIndex != null) {
			this.startingIndex = new TileIndex(tileMatrix.startingIndex);
		}

		this.columnCount = tileMatrix.columnCount;
		this.rowCount = tileMatrix.rowCount;

		if (tileMatrix.novalueFlags != null) {
			// A source without a flag grid leaves this field null as well.
			this.novalueFlags = tileMatrix.novalueFlags.clone();
			for (int i = 0; i < this.novalueFlags.length; i++) {
				if (this.novalueFlags[i] != null) {
					this.novalueFlags[i] = this.novalueFlags[i].clone();
				}
			}
		}
	}

	@Override
	public boolean equals(Object obj) {
		return obj == this || this.preEqual(obj) && this.equalTo(obj);
	}

	private boolean preEqual(Object obj) {
		// TileMatrix extends Object directly, so the first test is always true and super.equals is
		// never reached; the outcome is decided by equalTo alone.
		return TileMatrix.class.getSuperclass().equals(Object.class) || super.equals(obj);
	}

	private boolean equalTo(Object obj) {
		if (!(obj instanceof TileMatrix)) {
			return false;
		}

		TileMatrix other = (TileMatrix) obj;
		EqualsBuilder equalsBuilder = new EqualsBuilder();
		equalsBuilder.append(startingIndex, other.startingIndex);
		equalsBuilder.append(columnCount, other.columnCount);
		equalsBuilder.append(rowCount, other.rowCount);
		// EqualsBuilder compares nested arrays element by element, so two distinct boolean[][]
		// grids holding the same flags count as equal; a null grid equals only another null grid.
		equalsBuilder.append(novalueFlags, other.novalueFlags);
		return equalsBuilder.isEquals();
	}

	@Override
	public int hashCode() {
		// HashCodeBuilder takes an odd initial value and an odd multiplier, and it walks arrays
		// deeply, which keeps the hash consistent with equalTo.
		HashCodeBuilder hashCodeBuilder = new HashCodeBuilder(1210141251, 1210141253);
		hashCodeBuilder.append(this.startingIndex);
		hashCodeBuilder.append(this.columnCount);
		hashCodeBuilder.append(this.rowCount);
		hashCodeBuilder.append(this.novalueFlags);
		return hashCodeBuilder.toHashCode();
	}

	@Override
	public String toString() {
		// Dereferences startingIndex, so this expects a matrix built with an index or with
		// startingIndex assigned; the no-value flags are not printed.
		return this.startingIndex.toString() + ";col count:" + this.columnCount + ";row count:" + this.rowCount;
	}
}
