/*
 * Stores a set of bookmaker ids as BookmakerFilter rows in an ObjectBox box held in a static
 * field. init must run first, because every other method reads that box. put writes a row only
 * when no row with the id exists yet, and the remove methods look rows up by id before deleting
 * them. removeNotContained compares the stored ids with a list of ids to keep and deletes the
 * rest.
 */
package ru.syvevo.odds.objectbox.dao;

import io.objectbox.Box;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;

import ru.syvevo.odds.models.data.objectbox.BookmakerFilter;
import ru.syvevo.odds.models.data.objectbox.BookmakerFilter_;

@SuppressWarnings("unused")
public class BookmakerFilterDAO {

    /**
     * Set by init and null until then, so any call made before init throws a NullPointerException.
     */
    private static Box<BookmakerFilter> bookmakerFilterBox;

    public static void init(Box<BookmakerFilter> bookmakerFilterBoxBox) {
        bookmakerFilterBox = bookmakerFilterBoxBox;
    }

    /**
     * Returns true when a new row was written, and false when a row with this id was already
     * there.
     */
    public static boolean put(Integer idBookmaker) {
        boolean addStatus = false;

        if (!isContains(idBookmaker)) {
            BookmakerFilter bookmakerFilter = new BookmakerFilter();
            bookmakerFilter.setBookmakerId(idBookmaker);
            bookmakerFilterBox.put(bookmakerFilter);
            addStatus = true;
        }

        return addStatus;
    }

    public static boolean isContains(Integer idBookmaker) {
        List<BookmakerFilter> list = bookmakerFilterBox
                .query()
                .equal(BookmakerFilter_.bookmakerId, idBookmaker)
                .build()
                .find();

        return !list.isEmpty();
    }

    public static List<BookmakerFilter> find(Integer idBookmaker) {
        return bookmakerFilterBox
                .query()
                .equal(BookmakerFilter_.bookmakerId, idBookmaker)
                .build()
                .find();
    }

    /**
     * A null or empty list returns a new empty list without querying. Otherwise the ids are copied
     * into an int array for the in query; for example, [3, 7] becomes {3, 7} and matches rows
     * whose bookmaker id is 3 or 7.
     */
    public static List<BookmakerFilter> findByIds(List<Integer> idBookmakers) {

        if (CollectionUtils.isEmpty(idBookmakers)) {
            return new ArrayList<>();
        }

        int[] ids = new int[idBookmakers.size()];

        for (int i = 0; i < ids.length; i++) {
            ids[i] = idBookmakers.get(i);
        }

        return bookmakerFilterBox
                .query()
                .in(BookmakerFilter_.bookmakerId, ids)
                .build()
                .find();
    }

    public static List<BookmakerFilter> getAll() {
        return bookmakerFilterBox.getAll();
    }

    /**
     * Reads every row and collects its bookmaker id.
     */
    public static List<Integer> getAllIdBookmakers() {
        List<BookmakerFilter> bookmakerFilterList = bookmakerFilterBox.getAll();
        List<Integer> idBookmakerList = new ArrayList<>();

        for (int i = 0; i < bookmakerFilterList.size(); i++) {
            idBookmakerList.add(bookmakerFilterList.get(i).getBookmakerId());
        }

        return idBookmakerList;
    }

    /**
     * Deletes every row that matches the id, including any duplicates.
     */
    public static void remove(Integer idBookmaker) {
        List<BookmakerFilter> list = find(idBookmaker);
        bookmakerFilterBox.remove(list);
    }

    /**
     * Deletes the rows whose bookmaker id is not in the given list and keeps the others. For
     * example, stored [1, 2, 3] with argument [2] deletes the rows for 1 and 3. A null or empty
     * argument, or an empty box, returns without deleting anything.
     */
    public static void removeNotContained(List<Integer> notContainedIds) {
        List<Integer> all = getAllIdBookmakers();

        if (CollectionUtils.isEmpty(notContainedIds) || CollectionUtils.isEmpty(all)) {
            return;
        }

        List<Integer> list = new ArrayList<>(0);

        for (Integer integer : all) {
            if (!notContainedIds.contains(integer)) {
                list.add(integer);
            }
        }

        List<BookmakerFilter> bookmakerFilters = findByIds(list);
        bookmakerFilterBox.remove(bookmakerFilters);
    }

    public static void removeAll() {
        bookmakerFilterBox.removeAll();
    }

}
