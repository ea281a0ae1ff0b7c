/*
 * Builds the ObjectBox model for five entities, each holding a long id and one Integer field, and
 * registers their info objects on a BoxStoreBuilder. builder() first serialises the model through
 * getModel(), then adds each info class. The entity and property ids written here must match
 * __ENTITY_ID and the Property ids in the matching underscore classes; BookmakerFilter, for
 * example, uses entity id 5 in both places.
 */
package ru.syvevo.odds.models.data.objectbox;

import io.objectbox.BoxStoreBuilder;
import io.objectbox.ModelBuilder;

public class MyObjectBox {

    public static BoxStoreBuilder builder() {
        // The model bytes are needed to create the builder, so getModel runs before any entity is
        // registered.
        BoxStoreBuilder builder = new BoxStoreBuilder(getModel());
        // Each info object registered here has a matching buildEntity call in getModel.
        builder.entity(BookmakerFilter_.__INSTANCE);
        builder.entity(GameId_.__INSTANCE);
        builder.entity(PersonId_.__INSTANCE);
        builder.entity(TeamId_.__INSTANCE);
        builder.entity(TournamentId_.__INSTANCE);
        return builder;
    }

    private static byte[] getModel() {
        ModelBuilder modelBuilder = new ModelBuilder();
        // The last entity id pair is the one given to TournamentId, whose id 10 is the highest of
        // the five. No indexes or relations are declared, so those last ids are 0.
        modelBuilder.lastEntityId(10, 1632192583382022086L);
        modelBuilder.lastIndexId(0, 0L);
        modelBuilder.lastRelationId(0, 0L);

        buildEntityBookmakerFilter(modelBuilder);
        buildEntityGameId(modelBuilder);
        buildEntityPersonId(modelBuilder);
        buildEntityTeamId(modelBuilder);
        buildEntityTournamentId(modelBuilder);

        return modelBuilder.build();
    }

    private static void buildEntityBookmakerFilter(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("BookmakerFilter");
        // Declares BookmakerFilter as entity 5, with property id 1 for id and 2 for bookmakerId,
        // the same ids its Property fields carry.
        entityBuilder.id(5, 2957732707447218301L).lastPropertyId(3, 4637313756847921278L);
        entityBuilder.flags(1);
        entityBuilder.property("id", 6).id(1, 6134259115012641535L).flags(1);
        entityBuilder.property("bookmakerId", 5).id(2, 5421186017126957296L).flags(2);
        entityBuilder.entityDone();

    }

    private static void buildEntityGameId(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("GameId");
        // GameId is entity 9; its lastPropertyId pair repeats the pair of gameId, its highest
        // property.
        entityBuilder.id(9, 549051649950579409L).lastPropertyId(2, 9131302300191413801L);
        entityBuilder.flags(1);
        entityBuilder.property("id", 6).id(1, 2672362862018525684L).flags(1);
        entityBuilder.property("gameId", 5).id(2, 9131302300191413801L).flags(2);
        entityBuilder.entityDone();

    }

    private static void buildEntityPersonId(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("PersonId");
        // PersonId is entity 8, matching PersonId_.__ENTITY_ID.
        entityBuilder.id(8, 8155384465188931240L).lastPropertyId(2, 7471784834400227970L);
        entityBuilder.flags(1);
        entityBuilder.property("id", 6).id(1, 1485565410493935760L).flags(1);
        entityBuilder.property("personId", 5).id(2, 7471784834400227970L).flags(2);
        entityBuilder.entityDone();

    }

    private static void buildEntityTeamId(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("TeamId");
        // TeamId is entity 7, matching TeamId_.__ENTITY_ID.
        entityBuilder.id(7, 4315320123818476568L).lastPropertyId(2, 6738509348735854639L);
        entityBuilder.flags(1);
        entityBuilder.property("id", 6).id(1, 485966916265966793L).flags(1);
        entityBuilder.property("teamId", 5).id(2, 6738509348735854639L).flags(2);
        entityBuilder.entityDone();

    }

    private static void buildEntityTournamentId(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("TournamentId");
        entityBuilder.id(10, 1632192583382022086L).lastPropertyId(2, 5596485761764333922L);
        entityBuilder.flags(1);
        entityBuilder.property("id", 6).id(1, 3773428357381839901L).flags(1);
        entityBuilder.property("tournamentId", 5).id(2, 5596485761764333922L).flags(2);
        entityBuilder.entityDone();

    }

}
