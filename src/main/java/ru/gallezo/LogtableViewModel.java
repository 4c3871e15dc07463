/*
 * Holds a paged LiveData list of Logtable rows, built with 200-row pages, a prefetch distance of
 * 20 and placeholders, from either the DAO's full query or its filtered query. setDao must run
 * first: it stores the DAO and builds the unfiltered list, and replaceSubscription later swaps in
 * a list filtered by callsign.
 */
package ru.gallezo;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;
import androidx.paging.LivePagedListBuilder;
import androidx.paging.PagedList;

import ru.gallezo.dao.LogtableDao;
import ru.gallezo.entity.Logtable;

public class LogtableViewModel extends ViewModel {

    private static final int PAGE_SIZE = 200;
    private static final int PREFETCH_DISTANCE = 20;
    private LogtableDao mLogtableDao;
    public LiveData<PagedList<Logtable>> logtableList;

    public LogtableViewModel(){

    }

    /**
     * Builds only logtableList, from getAllFiltered; createFilteredList uses the instance just to
     * obtain that list.
     */
    private LogtableViewModel(LogtableDao mLogtableDao, String onlyMyCall){
        logtableList =
                new LivePagedListBuilder<>(mLogtableDao.getAllFiltered(onlyMyCall),
                        new PagedList.Config.Builder()
                                .setPageSize(PAGE_SIZE)
                                .setPrefetchDistance(PREFETCH_DISTANCE)
                                .setEnablePlaceholders(true)
                                .build())
                        .setInitialLoadKey(0)
                        .build();
    }

    private LiveData<PagedList<Logtable>> createFilteredList(String callsign) {
        LogtableViewModel filteredViewModel =
                new LogtableViewModel(mLogtableDao, callsign);

        return filteredViewModel.logtableList;
    }

    public void replaceSubscription(LifecycleOwner lifecycleOwner, String callsign){
        // Removes this owner's observers from the old list and replaces the field, so callers must
        // observe logtableList again afterwards.
        logtableList.removeObservers(lifecycleOwner);
        logtableList = createFilteredList(callsign);
    }

    public void setDao(LogtableDao logtableDao){
        mLogtableDao = logtableDao;
        logtableList = new LivePagedListBuilder<>(logtableDao.getAllPaged(),
                new PagedList.Config.Builder()
                        .setPageSize(PAGE_SIZE)
                        .setPrefetchDistance(PREFETCH_DISTANCE)
                        .setEnablePlaceholders(true)
                        .build())
                .setInitialLoadKey(0)
                .build();
    }

}
