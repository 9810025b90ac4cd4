/*
 * Skip-list source returning a freshly constructed SkipListDto marked as successfully refreshed,
 * ignoring the lot and route ids.
 */
package com.jalderia.fabgui.xfactor.service.skiplist;

import com.jalderia.fabgui.xfactor.data.dto.SkipListDto;

public class EmptySkipListProvider implements SkipListProvider {

	@Override
	public SkipListDto getSkipList(String lotId, String routeId) {
		SkipListDto sl = new SkipListDto();
		sl.setRefreshSucceeded();
		return sl;
	}

}
