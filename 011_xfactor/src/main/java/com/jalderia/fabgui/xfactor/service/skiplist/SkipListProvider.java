package com.jalderia.fabgui.xfactor.service.skiplist;

import com.jalderia.fabgui.xfactor.data.dto.SkipListDto;

/**
 * Supplies the skip list for one lot on one route.
 */
public interface SkipListProvider {

	/**
	 * Return the skip list for a given lot and route from an authorative source
	 * 
	 * @param lotId
	 * @param routeId
	 */
	public SkipListDto getSkipList(String lotId, String routeId);
}
