/*
 * Holds one region record for a picker-view list: id, name, level, status and parent id, plus
 * nested child regions that make the records a tree, with getPickerViewText supplying the name
 * shown.
 */
package com.elvador.worker.bean;

import com.bigkoo.pickerview.model.IPickerViewData;

import java.util.ArrayList;

public class AreaModel implements IPickerViewData {
	private String area_id;
	private String area_name;
	private String area_level;
	private String area_status;
	private String area_parentId;

	public String getArea_id() {
		return area_id;
	}

	public String getArea_level() {
		return area_level;
	}

	public String getArea_name() {
		return area_name;
	}

	public String getArea_parentId() {
		return area_parentId;
	}

	public String getArea_status() {
		return area_status;
	}

	public ArrayList<AreaModel> getChild() {
		return child;
	}

	/**
	 * Nested regions of this node; null until setChild runs, so callers of getChild must allow for
	 * null.
	 */
	private ArrayList<AreaModel> child;

	/**
	 * The picker shows area_name, so a record without a name gives null text.
	 */
	@Override
	public String getPickerViewText() {
		return area_name;
	}

	public void setArea_id(String area_id) {
		this.area_id = area_id;
	}

	public void setArea_level(String area_level) {
		this.area_level = area_level;
	}

	public void setArea_name(String area_name) {
		this.area_name = area_name;
	}

	public void setArea_parentId(String area_parentId) {
		this.area_parentId = area_parentId;
	}

	public void setArea_status(String area_status) {
		this.area_status = area_status;
	}

	public void setChild(ArrayList<AreaModel> child) {
		this.child = child;
	}
}
