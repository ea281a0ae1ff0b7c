package ru.syvevo.odds.models.response.bcm.persons.list.data;

/**
 * Родительский класс-коннектор к personData из которого берём данные.
 */
@SuppressWarnings({"WeakerAccess", "unused"})
abstract class InstancePersonData {
    // Each subclass sets this only in its private constructor, after its instance() factory has
    // rejected null. The delegating getters depend on that.
    protected PersonData personData;
}
