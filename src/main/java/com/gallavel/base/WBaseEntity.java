package com.gallavel.base;

/**
 * 类/接口功能描述: 所有对象的基类 *
 **/
public class WBaseEntity{
	
	/**
	 * Shared by all instances. It yields 0 to 999, then 0 again: after 999 it reaches 1000 and is
	 * reset before returning. Each entity takes one value on its first call and keeps it.
	 */
	private  static long rowCounter = 0L;
	private transient Long rowId;
	
	public long  getRowId(){
		if(rowId == null){
			if(rowCounter == 1000L){
				rowCounter = 0L;
			}
			rowId = rowCounter++;
		}
		return rowId;
	}
}
