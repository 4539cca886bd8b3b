/*
 * Checks which ListLiveData changes publish an event through its mLiveData and that the list
 * itself keeps every element, whether or not a change signals.
 */
package com.vallanex.extractvideo.mvvm.initial.livedata;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ListLiveDataTest {

    @Test
    public void signalsOnBulkAddOnly() {
        ListLiveData<String> list = new ListLiveData<>();
        List<ListLiveDataState> events = new ArrayList<>();
        // observeForever needs no lifecycle owner, so every value posted is recorded as it
        // arrives.
        list.mLiveData.observeForever(event -> events.add(event.getListLiveDataState()));
        list.addAll(Arrays.asList("a", "b"));
        list.addAll(Collections.emptyList());
        list.add("c");
        list.addAll(0, Collections.singletonList("z"));
        list.post(ListLiveDataState.STOP_REFRESH);
        // Four changes produce only two CHANGED events, followed by the posted STOP_REFRESH; the
        // contents show that the insert at index 0 put z first.
        assertEquals(Arrays.asList(ListLiveDataState.CHANGED, ListLiveDataState.CHANGED, ListLiveDataState.STOP_REFRESH), events);
        assertEquals(Arrays.asList("z", "a", "b", "c"), list);
    }
}
