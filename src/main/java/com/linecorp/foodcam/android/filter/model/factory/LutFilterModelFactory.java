/*
 * Assembles the full ordered list of food-camera LUT filter models: an unfiltered entry first,
 * then one block per filter group, appended in a fixed order by make(). Each group method starts a
 * FoodFilterModel.Builder with an id, unsharpen value, thumbnail, display name, icon, per-camera
 * powers and group string, then walks a chain. At each step it hands the previous builder, a pair
 * of asset paths, the group's own list and the next id to Strings.addLutFilter, and styles the
 * returned builder with Strings.setAppearance and Strings.setPowerAndGroup. Only the last builder
 * of each group is given its LutFilterModel, built and appended directly here. Nothing is stored
 * between calls, so every call to make() builds fresh builders, models and lists.
 */
package com.linecorp.foodcam.android.filter.model.factory;

import com.hxt.caizhuanxianji.R;
import com.linecorp.foodcam.android.filter.model.FoodFilterModel;
import com.linecorp.foodcam.android.filter.model.LutFilterModel;

import java.util.ArrayList;

import unnamed.Strings;

/**
 * Has no instance fields, so every instance produces the same catalogue. The public constants
 * below are unsharpen strengths shared by several groups; only make() is reachable from outside.
 */
public class LutFilterModelFactory {
    /**
     * Unsharpen strength 0.80. In this class it is used only by the crispy group in makeCrFilters,
     * on both of that group's builders.
     */
    public static final float UNSHARPEN_150 = 0.80F;
    /**
     * Unsharpen strength 0.30. In this class it is used only by the chewy group in makeChFilters,
     * on all four of its builders.
     */
    public static final float UNSHARPEN_010 = 0.30F;
    /**
     * Unsharpen strength 0.85. In this class it is used only by the plain group in makePlFilters,
     * on all three of its builders.
     */
    public static final float UNSHARPEN_PL_85= 0.85F;
    /**
     * Unsharpen strength 0.70, the default for most groups. The exceptions are chewy, crispy and
     * plain, which use the constants above; crema, which passes literal values; and the original
     * entry, which uses 0.
     */
    public static final float UNSHARPEN_088= 0.70F;

    /**
     * Builds the barbecue group: three builders with ids 14, 15 and 16 and thumbnails bq_1 to
     * bq_3. All three use the bbq_tacos display name, UNSHARPEN_088, and power 0.6 on both
     * cameras. The sushi_04 asset pair goes to the last builder.
     */
    private ArrayList<FoodFilterModel> makeBqFilters() {

        // This list is created before the chain because every Strings.addLutFilter call below
        // receives it. It also takes the final build() at the end, so whatever the helper puts
        // into it comes before that last model.
        ArrayList<FoodFilterModel> models = new ArrayList<>();
        //여기에 Bq
        {
            // Group head with id 14. It is the only builder in this group flagged first-in-group.
            // No LutFilterModel is set on it here; instead it is passed straight into the next
            // Strings.addLutFilter call as its builder argument.
            FoodFilterModel.Builder filterModelBuilder11 = new FoodFilterModel.Builder().setId(14)
                    .setUnsharpenValue(UNSHARPEN_088).setFilterThumbId(R.drawable.bq_1)
                    .setDisplayNameId(R.string.bbq_tacos).setIconNameId(R.string.filter_icon_BQ1)
                    .setFilterPowerBackCamera(0.6F).setFilterPowerFrontCamera(0.6F)
                    .setFilterGroupId(R.string.filter_group_bbq)
                    .setFirstFilterInGroup(true);

            // Read the nesting from the inside out. Strings.addLutFilter takes the bbq_tacos path
            // pair, the head builder, the shared list and id 15, and returns a builder.
            // Strings.setAppearance then applies unsharpen, thumbnail bq_2, name and icon BQ2.
            // Strings.setPowerAndGroup last applies back and front power 0.6 and the barbecue
            // group. The nesting itself fixes that order.
            FoodFilterModel.Builder filterModelBuilder12 = Strings.setPowerAndGroup(Strings.setAppearance(
                    Strings.addLutFilter("asset://filter/ff_bbq_tacos.dat", "asset://filter/f_bbq_tacos.dat",
                            filterModelBuilder11, models, 15),
                    UNSHARPEN_088, R.drawable.bq_2, R.string.bbq_tacos, R.string.filter_icon_BQ2),
                    0.6F, 0.6F, R.string.filter_group_bbq);

            // Same three-step chain, applied to the builder produced by the previous step, with
            // the steak_raw path pair and id 16. Each step consumes the one before it, so the
            // steps must stay in this sequence.
            FoodFilterModel.Builder filterModelBuilder13 = Strings.setPowerAndGroup(Strings.setAppearance(
                    Strings.addLutFilter("asset://filter/ff_steak_raw.dat", "asset://filter/f_steak_raw.dat",
                            filterModelBuilder12, models, 16),
                    UNSHARPEN_088, R.drawable.bq_3, R.string.bbq_tacos, R.string.filter_icon_BQ3),
                    0.6F, 0.6F, R.string.filter_group_bbq);

            // The last builder is the only one given a LutFilterModel directly. It is built and
            // appended with add, so it lands at the end of this group's list, after anything the
            // chain added.
            models.add(filterModelBuilder13
                    .setLutFilterModel(new LutFilterModel("asset://filter/ff_sushi_04.dat", "asset://filter/f_sushi_04.dat"))
                    .build());
        }

        return models;
    }

    /**
     * Builds the chewy group: four builders with ids 8 to 11 and thumbnails ch_1 to ch_4. Every
     * builder uses UNSHARPEN_010 (0.30), the noodle_pasta_cream_01 display name, and power 0.6 on
     * both cameras. The pasta_tomato_02 pair goes to the last builder.
     */
    private ArrayList<FoodFilterModel> makeChFilters() {

        ArrayList<FoodFilterModel> models = new ArrayList<>();
        //여기에 CH Filters
        {
            // Group head with id 8. Only this builder sets setFirstFilterInGroup(true); later
            // links carry only what the Strings helpers and their own arguments give them.
            FoodFilterModel.Builder filterModelBuilder11 = new FoodFilterModel.Builder().setId(8)
                    .setUnsharpenValue(UNSHARPEN_010).setFilterThumbId(R.drawable.ch_1)
                    .setDisplayNameId(R.string.noodle_pasta_cream_01).setIconNameId(R.string.filter_icon_CH1)
                    .setFilterPowerBackCamera(0.6F).setFilterPowerFrontCamera(0.6F)
                    .setFilterGroupId(R.string.filter_group_chewy)
                    .setFirstFilterInGroup(true);

            // Second link, id 9. The pasta_cream_01 path pair travels into Strings.addLutFilter
            // together with the head builder, and the returned builder gets thumbnail ch_2 and
            // icon CH2.
            FoodFilterModel.Builder filterModelBuilder12 = Strings.setPowerAndGroup(Strings.setAppearance(
                    Strings.addLutFilter("asset://filter/ff_noodle_pasta_cream_01.dat",
                            "asset://filter/f_noodle_pasta_cream_01.dat", filterModelBuilder11, models, 9),
                    UNSHARPEN_010, R.drawable.ch_2, R.string.noodle_pasta_cream_01, R.string.filter_icon_CH2),
                    0.6F, 0.6F, R.string.filter_group_chewy);

            FoodFilterModel.Builder filterModelBuilder13 = Strings.setPowerAndGroup(Strings.setAppearance(
                    Strings.addLutFilter("asset://filter/ff_noodle_pasta_cream_03.dat",
                            "asset://filter/f_noodle_pasta_cream_03.dat", filterModelBuilder12, models, 10),
                    UNSHARPEN_010, R.drawable.ch_3, R.string.noodle_pasta_cream_01, R.string.filter_icon_CH3),
                    0.6F, 0.6F, R.string.filter_group_chewy);

            // Fourth link, id 11, built on the third builder with the vongole_02 pair. Its result
            // is the builder that receives a LutFilterModel and is built below.
            FoodFilterModel.Builder filterModelBuilder14 = Strings.setPowerAndGroup(Strings.setAppearance(
                    Strings.addLutFilter("asset://filter/ff_noodle_vongole_02.dat",
                            "asset://filter/f_noodle_vongole_02.dat", filterModelBuilder13, models, 11),
                    UNSHARPEN_010, R.drawable.ch_4, R.string.noodle_pasta_cream_01, R.string.filter_icon_CH4),
                    0.6F, 0.6F, R.string.filter_group_chewy);

            // Building here ends the chain. Adding another filter means inserting a new chained
            // step before this line and moving this add onto the new last builder.
            models.add(filterModelBuilder14
                    .setLutFilterModel(new LutFilterModel("asset://filter/ff_noodle_pasta_tomato_02.dat", "asset://filter/f_noodle_pasta_tomato_02.dat"))
                    .build());
        }

        return models;
    }


    /**
     * Builds the crema group: four builders with ids 120 to 123. Unlike the other groups, it never
     * calls Strings.setPowerAndGroup. Instead, the group and per-camera powers are set directly on
     * each returned builder, and they differ per step: back 0.9 and front 0.6 on the head, 0.7 and
     * 0.6 on the second, 0.4 and 0.5 on the third, and 1 and 1 on the last.
     */
    private ArrayList<FoodFilterModel> makeCmFilters() {

        ArrayList<FoodFilterModel> models = new ArrayList<>();
        //여기에 CM
        {
            // Head with id 120 and unsharpen 1, a literal value rather than one of the shared
            // constants. The next two steps pass 0.9 to Strings.setAppearance, and the last one
            // sets 1.3.
            FoodFilterModel.Builder filterModelBuilder11 = new FoodFilterModel.Builder().setId(120)
                    .setUnsharpenValue(1f).setFilterThumbId(R.drawable.cm_1)
                    .setDisplayNameId(R.string.crema_01).setIconNameId(R.string.filter_icon_CM1)
                    .setFilterGroupId(R.string.filter_group_crema)
                    .setFirstFilterInGroup(true)
                    .setFilterPowerBackCamera(0.9f).setFilterPowerFrontCamera(0.6f);

            // Strings.setAppearance returns a builder, so the group and power setters chain
            // straight off its result. This gives the same effect as the setPowerAndGroup wrapper,
            // but with values written inline.
            FoodFilterModel.Builder filterModelBuilder12 = Strings.setAppearance(
                    Strings.addLutFilter("asset://filter/cm1_back.dat", "asset://filter/cm1_front.dat",
                            filterModelBuilder11, models, 121),
                    0.9f, R.drawable.cm_2, R.string.crema_02, R.string.filter_icon_CM2)
                    .setFilterGroupId(R.string.filter_group_crema)
                    .setFilterPowerBackCamera(0.7f).setFilterPowerFrontCamera(0.6f);

            // Third link, id 122, built on the second builder with the cm2 path pair. Here the
            // back power (0.4) is lower than the front power (0.5).
            FoodFilterModel.Builder filterModelBuilder13 = Strings.setAppearance(
                    Strings.addLutFilter("asset://filter/cm2_back.dat", "asset://filter/cm2_front.dat",
                            filterModelBuilder12, models, 122),
                    0.9f, R.drawable.cm_3, R.string.crema_03, R.string.filter_icon_CM3)
                    .setFilterGroupId(R.string.filter_group_crema)
                    .setFilterPowerBackCamera(0.4f).setFilterPowerFrontCamera(0.5f);


            // The last step skips Strings.setAppearance. Unsharpen 1.3, name crema_04, thumbnail
            // cm_4 and icon CM4 are all set inline on the builder that addLutFilter returns for id
            // 123. Full power 1 is applied on both cameras, and cm4.dat is passed as both
            // LutFilterModel paths before the builder is built and appended.
            models.add(Strings.addLutFilter("asset://filter/cm3_back.dat", "asset://filter/cm3_front.dat",
                            filterModelBuilder13, models, 123)
                    .setUnsharpenValue(1.3f)
                    .setDisplayNameId(R.string.crema_04).setFilterThumbId(R.drawable.cm_4)
                    .setIconNameId(R.string.filter_icon_CM4)
                    .setFilterGroupId(R.string.filter_group_crema)
                    .setFilterPowerBackCamera(1f).setFilterPowerFrontCamera(1f)
                    .setLutFilterModel(new LutFilterModel("asset://filter/cm4.dat",
                            "asset://filter/cm4.dat"))
                    .build());
        }


        return models;
    }

    /**
     * Builds the crispy group, the shortest group with two builders (ids 12 and 13). Both use
     * UNSHARPEN_150 (0.80) with back power 0.6 and front power 0.9. The display name changes from
     * bagette to pinterest_crunch on the second builder.
     */
    private ArrayList<FoodFilterModel> makeCrFilters() {

        ArrayList<FoodFilterModel> models = new ArrayList<>();
        //여기에 CR Filters
        {
            FoodFilterModel.Builder filterModelBuilder11 = new FoodFilterModel.Builder().setId(12)
                    .setUnsharpenValue(UNSHARPEN_150).setFilterThumbId(R.drawable.cr_1)
                    .setDisplayNameId(R.string.bagette).setIconNameId(R.string.filter_icon_CP1)
                    .setFilterPowerBackCamera(0.6F).setFilterPowerFrontCamera(0.9F)
                    .setFilterGroupId(R.string.filter_group_crispy)
                    .setFirstFilterInGroup(true);

            // The single chain step: it passes the head builder, the bagette path pair, the shared
            // list and id 13 to addLutFilter, then styles the result as cr_2 with icon CP2.
            FoodFilterModel.Builder filterModelBuilder12 = Strings.setPowerAndGroup(Strings.setAppearance(
                    Strings.addLutFilter("asset://filter/ff_bagette.dat", "asset://filter/f_bagette.dat",
                            filterModelBuilder11, models, 13),
                    UNSHARPEN_150, R.drawable.cr_2, R.string.pinterest_crunch, R.string.filter_icon_CP2),
                    0.6F, 0.9F, R.string.filter_group_crispy);

            // With only two builders, the builder produced by the one chain step is already the
            // last one. It receives the pinterest_crunch file as both LutFilterModel arguments.
            models.add(filterModelBuilder12
                    .setLutFilterModel(new LutFilterModel("asset://filter/f_pinterest_crunch.dat", "asset://filter/f_pinterest_crunch.dat"))
                    .build());
        }

        return models;
    }

    /**
     * Builds the fresh group: four builders with ids 4 to 7 and thumbnails fr_1 to fr_4, all using
     * UNSHARPEN_088 and the fresh_salad_01 name. Power is back 0.6 and front 0.5 on the first
     * three builders; the fourth uses 0.6 on both cameras.
     */
    private ArrayList<FoodFilterModel> makeFrFilters() {

        ArrayList<FoodFilterModel> models = new ArrayList<>();
        {
            FoodFilterModel.Builder filterModelBuilder11 = new FoodFilterModel.Builder().setId(4)
                    .setUnsharpenValue(UNSHARPEN_088).setFilterThumbId(R.drawable.fr_1)
                    .setDisplayNameId(R.string.fresh_salad_01).setIconNameId(R.string.filter_icon_FR1)
                    .setFilterPowerBackCamera(0.6F).setFilterPowerFrontCamera(0.5F)
                    .setFilterGroupId(R.string.filter_group_fresh)
                    .setFirstFilterInGroup(true);

            FoodFilterModel.Builder filterModelBuilder12 = Strings.setPowerAndGroup(Strings.setAppearance(
                    Strings.addLutFilter("asset://filter/ff_fresh_salad_01.dat", "asset://filter/f_fresh_salad_01.dat",
                            filterModelBuilder11, models, 5),
                    UNSHARPEN_088, R.drawable.fr_2, R.string.fresh_salad_01, R.string.filter_icon_FR2),
                    0.6F, 0.5F, R.string.filter_group_fresh);

            FoodFilterModel.Builder filterModelBuilder13 = Strings.setPowerAndGroup(Strings.setAppearance(
                    Strings.addLutFilter("asset://filter/ff_test_05.dat", "asset://filter/f_test_05.dat",
                            filterModelBuilder12, models, 6),
                    UNSHARPEN_088, R.drawable.fr_3, R.string.fresh_salad_01, R.string.filter_icon_FR3),
                    0.6F, 0.5F, R.string.filter_group_fresh);

            // Fourth link, id 7, built on the third builder with the sushi_03 path. It is the only
            // step in this group that raises the front power to 0.6.
            FoodFilterModel.Builder filterModelBuilder14 = Strings.setPowerAndGroup(Strings.setAppearance(
                    Strings.addLutFilter("asset://filter/ff_sushi_03.dat", "asset://filter/ff_sushi_03.dat",
                            filterModelBuilder13, models, 7),
                    UNSHARPEN_088, R.drawable.fr_4, R.string.fresh_salad_01, R.string.filter_icon_FR4),
                    0.6F, 0.6F, R.string.filter_group_fresh);

            models.add(filterModelBuilder14
                    .setLutFilterModel(new LutFilterModel("asset://filter/ff_white_table_04.dat", "asset://filter/f_white_table_04.dat"))
                    .build());
        }

        return models;
    }

    /**
     * Builds the instant group: five builders with ids 156 to 160. Every step passes the same
     * instant_NN file for both path arguments, and each builder has its own display string,
     * instant_01 through instant_05.
     */
    private ArrayList<FoodFilterModel> makeInstantFood() {

        ArrayList<FoodFilterModel> models = new ArrayList<>();

        {
            // Head with id 156, using full back power 1 and front power 0.6. The later steps lower
            // the back power to 0.8, and then to 0.7 on the fifth builder.
            FoodFilterModel.Builder filterModelBuilder11 = new FoodFilterModel.Builder().setId(156)
                    .setUnsharpenValue(UNSHARPEN_088).setFilterThumbId(R.drawable.in_1)
                    .setDisplayNameId(R.string.instant_01).setIconNameId(R.string.filter_icon_IN1)
                    .setFilterPowerBackCamera(1f).setFilterPowerFrontCamera(0.6f)
                    .setFilterGroupId(R.string.filter_group_instant)
                    .setFirstFilterInGroup(true);

            FoodFilterModel.Builder filterModelBuilder12 = Strings.setPowerAndGroup(Strings.setAppearance(
                    Strings.addLutFilter("asset://filter/instant_01.dat", "asset://filter/instant_01.dat",
                            filterModelBuilder11, models, 157),
                    UNSHARPEN_088, R.drawable.in_2, R.string.instant_02, R.string.filter_icon_IN2),
                    0.8f, 0.7f, R.string.filter_group_instant);

            FoodFilterModel.Builder filterModelBuilder13 = Strings.setPowerAndGroup(Strings.setAppearance(
                    Strings.addLutFilter("asset://filter/instant_02.dat", "asset://filter/instant_02.dat",
                            filterModelBuilder12, models, 158),
                    UNSHARPEN_088, R.drawable.in_3, R.string.instant_03, R.string.filter_icon_IN3),
                    0.8f, 0.6f, R.string.filter_group_instant);

            FoodFilterModel.Builder filterModelBuilder14 = Strings.setPowerAndGroup(Strings.setAppearance(
                    Strings.addLutFilter("asset://filter/instant_03.dat", "asset://filter/instant_03.dat",
                            filterModelBuilder13, models, 159),
                    UNSHARPEN_088, R.drawable.in_4, R.string.instant_04, R.string.filter_icon_IN4),
                    0.8f, 0.7f, R.string.filter_group_instant);

            // Fifth and last chained link, id 160, built on the fourth builder with the instant_04
            // file. Its powers (back 0.7, front 0.5) are the lowest in the group.
            FoodFilterModel.Builder filterModelBuilder15 = Strings.setPowerAndGroup(Strings.setAppearance(
                    Strings.addLutFilter("asset://filter/instant_04.dat", "asset://filter/instant_04.dat",
                            filterModelBuilder14, models, 160),
                    UNSHARPEN_088, R.drawable.in_5, R.string.instant_05, R.string.filter_icon_IN5),
                    0.7f, 0.5f, R.string.filter_group_instant);

            models.add(filterModelBuilder15
                    .setLutFilterModel(new LutFilterModel("asset://filter/instant_05.dat", "asset://filter/instant_05.dat"))
                    .build());
        }

        return models;
    }

    /**
     * Builds the milk-tea group: three builders with ids 140 to 142 and thumbnails mt_1 to mt_3.
     * The head uses 0.7 power on both cameras; the other two use back 0.8 and front 0.7.
     */
    private ArrayList<FoodFilterModel> makeMTFilters() {

        ArrayList<FoodFilterModel> models = new ArrayList<>();
        {
            FoodFilterModel.Builder filterModelBuilder11 = new FoodFilterModel.Builder().setId(140)
                    .setUnsharpenValue(UNSHARPEN_088).setFilterThumbId(R.drawable.mt_1)
                    .setDisplayNameId(R.string.milk_tea_01).setIconNameId(R.string.filter_icon_MT1)
                    .setFilterPowerBackCamera(0.7f).setFilterPowerFrontCamera(0.7f)
                    .setFilterGroupId(R.string.filter_group_milktea)
                    .setFirstFilterInGroup(true);

            FoodFilterModel.Builder filterModelBuilder12 = Strings.setPowerAndGroup(Strings.setAppearance(
                    Strings.addLutFilter("asset://filter/milk_tea_01.dat", "asset://filter/milk_tea_01.dat",
                            filterModelBuilder11, models, 141),
                    UNSHARPEN_088, R.drawable.mt_2, R.string.milk_tea_02, R.string.filter_icon_MT2),
                    0.8f, 0.7f, R.string.filter_group_milktea);

            FoodFilterModel.Builder filterModelBuilder13 = Strings.setPowerAndGroup(Strings.setAppearance(
                    Strings.addLutFilter("asset://filter/milk_tea_02.dat", "asset://filter/milk_tea_02.dat",
                            filterModelBuilder12, models, 142),
                    UNSHARPEN_088, R.drawable.mt_3, R.string.milk_tea_03, R.string.filter_icon_MT3),
                    0.8f, 0.7f, R.string.filter_group_milktea);

            // The milk_tea_03 file is given as both paths to the last builder, which is then built
            // and appended.
            models.add(filterModelBuilder13
                    .setLutFilterModel(new LutFilterModel("asset://filter/milk_tea_03.dat", "asset://filter/milk_tea_03.dat"))
                    .build());
        }

        return models;
    }

    /**
     * Builds the mellow group: four builders with ids 147 to 150 and distinct names mellow_01 to
     * mellow_04. The head has full back power 1; the chained steps use back 0.8, with front power
     * 0.7 except on the fourth builder, which uses 0.6.
     */
    private ArrayList<FoodFilterModel> makeMellow() {

        ArrayList<FoodFilterModel> models = new ArrayList<>();
        //여기에 Mellow
        {
            FoodFilterModel.Builder filterModelBuilder11 = new FoodFilterModel.Builder().setId(147)
                    .setUnsharpenValue(UNSHARPEN_088).setFilterThumbId(R.drawable.me_1)
                    .setDisplayNameId(R.string.mellow_01).setIconNameId(R.string.filter_icon_ME1)
                    .setFilterPowerBackCamera(1f).setFilterPowerFrontCamera(0.7f)
                    .setFilterGroupId(R.string.filter_group_mellow)
                    .setFirstFilterInGroup(true);

            FoodFilterModel.Builder filterModelBuilder12 = Strings.setPowerAndGroup(Strings.setAppearance(
                    Strings.addLutFilter("asset://filter/mellow_01.dat", "asset://filter/mellow_01.dat",
                            filterModelBuilder11, models, 148),
                    UNSHARPEN_088, R.drawable.me_2, R.string.mellow_02, R.string.filter_icon_ME2),
                    0.8f, 0.7f, R.string.filter_group_mellow);

            // Third link, id 149. The two paths given to addLutFilter here differ (mellow_02 and
            // f_mellow_02), while the first step used one file for both.
            FoodFilterModel.Builder filterModelBuilder13 = Strings.setPowerAndGroup(Strings.setAppearance(
                    Strings.addLutFilter("asset://filter/mellow_02.dat", "asset://filter/f_mellow_02.dat",
                            filterModelBuilder12, models, 149),
                    UNSHARPEN_088, R.drawable.me_3, R.string.mellow_03, R.string.filter_icon_ME3),
                    0.8f, 0.7f, R.string.filter_group_mellow);

            FoodFilterModel.Builder filterModelBuilder14 = Strings.setPowerAndGroup(Strings.setAppearance(
                    Strings.addLutFilter("asset://filter/mellow_03.dat", "asset://filter/f_mellow_03.dat",
                            filterModelBuilder13, models, 150),
                    UNSHARPEN_088, R.drawable.me_4, R.string.mellow_04, R.string.filter_icon_ME4),
                    0.8f, 0.6f, R.string.filter_group_mellow);

            models.add(filterModelBuilder14
                    .setLutFilterModel(new LutFilterModel("asset://filter/mellow_04.dat", "asset://filter/mellow_04.dat"))
                    .build());
        }

        return models;
    }

    /**
     * Builds the simple group: four builders with ids 143 to 146 and thumbnails si_1 to si_4.
     * make() appends this group straight after the original entry. Back power alternates between
     * 0.8 and 1 across the steps, and front power stays at 0.7, except on the third builder (0.6).
     */
    private ArrayList<FoodFilterModel> makeMinimal() {

        ArrayList<FoodFilterModel> models = new ArrayList<>();
        {
            // Head with id 143. It is the only builder in this class that calls
            // setFirstGroup(true), which matches this group's position directly after the original
            // entry in make().
            FoodFilterModel.Builder filterModelBuilder11 = new FoodFilterModel.Builder().setId(143)
                    .setUnsharpenValue(UNSHARPEN_088).setFilterThumbId(R.drawable.si_1)
                    .setDisplayNameId(R.string.simple_01).setIconNameId(R.string.filter_icon_SI1)
                    .setFilterPowerBackCamera(0.8f).setFilterPowerFrontCamera(0.7f)
                    .setFilterGroupId(R.string.filter_group_simple)
                    .setFirstFilterInGroup(true)
                    .setFirstGroup(true);

            FoodFilterModel.Builder filterModelBuilder12 = Strings.setPowerAndGroup(Strings.setAppearance(
                    Strings.addLutFilter("asset://filter/minimal_01.dat", "asset://filter/minimal_01.dat",
                            filterModelBuilder11, models, 144),
                    UNSHARPEN_088, R.drawable.si_2, R.string.simple_02, R.string.filter_icon_SI2),
                    1f, 0.7f, R.string.filter_group_simple);

            FoodFilterModel.Builder filterModelBuilder13 = Strings.setPowerAndGroup(Strings.setAppearance(
                    Strings.addLutFilter("asset://filter/minimal_02.dat", "asset://filter/minimal_02.dat",
                            filterModelBuilder12, models, 145),
                    UNSHARPEN_088, R.drawable.si_3, R.string.simple_03, R.string.filter_icon_SI3),
                    0.8f, 0.6f, R.string.filter_group_simple);

            FoodFilterModel.Builder filterModelBuilder14 = Strings.setPowerAndGroup(Strings.setAppearance(
                    Strings.addLutFilter("asset://filter/minimal_03.dat", "asset://filter/minimal_03.dat",
                            filterModelBuilder13, models, 146),
                    UNSHARPEN_088, R.drawable.si_4, R.string.simple_04, R.string.filter_icon_SI4),
                    1f, 0.7f, R.string.filter_group_simple);

            models.add(filterModelBuilder14
                    .setLutFilterModel(new LutFilterModel("asset://filter/minimal_04.dat", "asset://filter/minimal_04.dat"))
                    .build());
        }

        return models;
    }

    /**
     * Builds the single unfiltered entry, returning one model rather than a list. Its id is 0, its
     * unsharpen is 0 and both camera powers are 1.0. setPowerAndGroup receives 0 where the groups
     * pass a filter_group string resource.
     */
    private FoodFilterModel makeOrFilter() {
        FoodFilterModel.Builder builder = Strings.setPowerAndGroup(new FoodFilterModel.Builder().setId(0)
                .setUnsharpenValue(0f).setFilterThumbId(R.drawable.or)
                .setDisplayNameId(R.string.original).setIconNameId(R.string.filter_icon_OR1),
                1.0f, 1.0f, 0);

        // setFirstFilterInGroup and the LutFilterModel are applied to the builder that
        // setPowerAndGroup returns, and the model is built immediately. No chain step and no list
        // are involved.
        FoodFilterModel filterModel = builder.setLutFilterModel(new LutFilterModel("", ""))
                .setFirstFilterInGroup(true)
                .build();
        return filterModel;
    }

    /**
     * Builds the picnic group: three builders with ids 32 to 34 and thumbnails pi_1 to pi_3, all
     * named picnic_park_01. Power is back 0.6 and front 0.5, except on the third builder, which
     * uses 0.6 on both cameras.
     */
    private ArrayList<FoodFilterModel> makePiFilters() {

        ArrayList<FoodFilterModel> models = new ArrayList<>();
        {
            FoodFilterModel.Builder filterModelBuilder11 = new FoodFilterModel.Builder().setId(32)
                    .setUnsharpenValue(UNSHARPEN_088).setFilterThumbId(R.drawable.pi_1)
                    .setDisplayNameId(R.string.picnic_park_01).setIconNameId(R.string.filter_icon_PI1)
                    .setFilterPowerBackCamera(0.6F).setFilterPowerFrontCamera(0.5F)
                    .setFilterGroupId(R.string.filter_group_picnic)
                    .setFirstFilterInGroup(true);

            FoodFilterModel.Builder filterModelBuilder12 = Strings.setPowerAndGroup(Strings.setAppearance(
                    Strings.addLutFilter("asset://filter/ff_picnic_park_01.dat", "asset://filter/f_picnic_park_01.dat",
                            filterModelBuilder11, models, 33),
                    UNSHARPEN_088, R.drawable.pi_2, R.string.picnic_park_01, R.string.filter_icon_PI2),
                    0.6F, 0.5F, R.string.filter_group_picnic);

            FoodFilterModel.Builder filterModelBuilder13 = Strings.setPowerAndGroup(Strings.setAppearance(
                    Strings.addLutFilter("asset://filter/ff_picnic_02.dat", "asset://filter/f_picnic_02.dat",
                            filterModelBuilder12, models, 34),
                    UNSHARPEN_088, R.drawable.pi_3, R.string.picnic_park_01, R.string.filter_icon_PI3),
                    0.6F, 0.6F, R.string.filter_group_picnic);

            models.add(filterModelBuilder13
                    .setLutFilterModel(new LutFilterModel("asset://filter/ff_picnic_cho_03.dat", "asset://filter/f_picnic_cho_03.dat"))
                    .build());
        }

        return models;
    }

    /**
     * Builds the plain group: three builders with ids 100 to 102, all using UNSHARPEN_PL_85
     * (0.85). The head uses full power 1.0 on both cameras; the two chained builders keep back
     * power at 1.0 and drop front power to 0.8.
     */
    private ArrayList<FoodFilterModel> makePlFilters() {

        ArrayList<FoodFilterModel> models = new ArrayList<>();
        {
            FoodFilterModel.Builder filterModelBuilder11 = new FoodFilterModel.Builder().setId(100)
                    .setUnsharpenValue(UNSHARPEN_PL_85).setFilterThumbId(R.drawable.pl_1)
                    .setDisplayNameId(R.string.plain_01).setIconNameId(R.string.filter_icon_PL1)
                    .setFilterPowerBackCamera(1.0F).setFilterPowerFrontCamera(1.0F)
                    .setFilterGroupId(R.string.filter_group_plain)
                    .setFirstFilterInGroup(true);

            FoodFilterModel.Builder filterModelBuilder12 = Strings.setPowerAndGroup(Strings.setAppearance(
                    Strings.addLutFilter("asset://filter/ff_pl_01.dat", "asset://filter/f_pl_01.dat",
                            filterModelBuilder11, models, 101),
                    UNSHARPEN_PL_85, R.drawable.pl_2, R.string.plain_02, R.string.filter_icon_PL2),
                    1.0F, 0.8F, R.string.filter_group_plain);

            FoodFilterModel.Builder filterModelBuilder13 = Strings.setPowerAndGroup(Strings.setAppearance(
                    Strings.addLutFilter("asset://filter/ff_pl_02.dat", "asset://filter/f_pl_02.dat",
                            filterModelBuilder12, models, 102),
                    UNSHARPEN_PL_85, R.drawable.pl_3, R.string.plain_03, R.string.filter_icon_PL3),
                    1.0F, 0.8F, R.string.filter_group_plain);

            models.add(filterModelBuilder13
                    .setLutFilterModel(new LutFilterModel("asset://filter/ff_pl_03.dat", "asset://filter/f_pl_03.dat"))
                    .build());
        }

        return models;
    }

    /**
     * Builds the positano group: five builders with ids 91 to 95, all named positano_01. Power is
     * mostly 0.5 on both cameras; the third builder has back power 0.7, and the fifth has 0.6 on
     * both.
     */
    private ArrayList<FoodFilterModel> makePoFilters() {

        ArrayList<FoodFilterModel> models = new ArrayList<>();
//     여기에 PO
        {
            FoodFilterModel.Builder filterModelBuilder11 = new FoodFilterModel.Builder().setId(91)
                    .setUnsharpenValue(UNSHARPEN_088).setFilterThumbId(R.drawable.po_1)
                    .setDisplayNameId(R.string.positano_01).setIconNameId(R.string.filter_icon_PO1)
                    .setFilterPowerBackCamera(0.5F).setFilterPowerFrontCamera(0.5F)
                    .setFilterGroupId(R.string.filter_group_positano)
                    .setFirstFilterInGroup(true);

            FoodFilterModel.Builder filterModelBuilder12 = Strings.setPowerAndGroup(Strings.setAppearance(
                    Strings.addLutFilter("asset://filter/ff_positano_01.dat", "asset://filter/f_positano_01.dat",
                            filterModelBuilder11, models, 92),
                    UNSHARPEN_088, R.drawable.po_2, R.string.positano_01, R.string.filter_icon_PO2),
                    0.5F, 0.5F, R.string.filter_group_positano);

            FoodFilterModel.Builder filterModelBuilder13 = Strings.setPowerAndGroup(Strings.setAppearance(
                    Strings.addLutFilter("asset://filter/ff_positano_02.dat", "asset://filter/f_positano_02.dat",
                            filterModelBuilder12, models, 93),
                    UNSHARPEN_088, R.drawable.po_3, R.string.positano_01, R.string.filter_icon_PO3),
                    0.7F, 0.5F, R.string.filter_group_positano);

            FoodFilterModel.Builder filterModelBuilder14 = Strings.setPowerAndGroup(Strings.setAppearance(
                    Strings.addLutFilter("asset://filter/ff_positano_03.dat", "asset://filter/f_positano_03.dat",
                            filterModelBuilder13, models, 94),
                    UNSHARPEN_088, R.drawable.po_4, R.string.positano_01, R.string.filter_icon_PO4),
                    0.5F, 0.5F, R.string.filter_group_positano);

            FoodFilterModel.Builder filterModelBuilder15 = Strings.setPowerAndGroup(Strings.setAppearance(
                    Strings.addLutFilter("asset://filter/ff_positano_04.dat", "asset://filter/f_positano_04.dat",
                            filterModelBuilder14, models, 95),
                    UNSHARPEN_088, R.drawable.po_5, R.string.positano_01, R.string.filter_icon_PO5),
                    0.6F, 0.6F, R.string.filter_group_positano);

            // The last builder, with id 95, receives the positano_05 pair and is built. Its powers
            // were already set to 0.6 in the step that produced it.
            models.add(filterModelBuilder15
                    .setLutFilterModel(new LutFilterModel("asset://filter/ff_positano_05.dat", "asset://filter/f_positano_05.dat"))
                    .build());
        }

        return models;
    }

    /**
     * Builds the romantic group: five builders with ids 20 to 24, all named kinfolk_slsad_01. The
     * asset pairs come from differently named files (kinfolk, analog, fish_n_chips, baristar,
     * cafe). Power is 0.6 on both cameras until the fifth builder, which uses 1.0.
     */
    private ArrayList<FoodFilterModel> makeRoFilters() {

        ArrayList<FoodFilterModel> models = new ArrayList<>();
//     여기에 Romantic

        {
            FoodFilterModel.Builder filterModelBuilder11 = new FoodFilterModel.Builder().setId(20)
                    .setUnsharpenValue(UNSHARPEN_088).setFilterThumbId(R.drawable.ro_1)
                    .setDisplayNameId(R.string.kinfolk_slsad_01).setIconNameId(R.string.filter_icon_RO1)
                    .setFilterPowerBackCamera(0.6F).setFilterPowerFrontCamera(0.6F)
                    .setFilterGroupId(R.string.filter_group_romantic)
                    .setFirstFilterInGroup(true);

            FoodFilterModel.Builder filterModelBuilder12 = Strings.setPowerAndGroup(Strings.setAppearance(
                    Strings.addLutFilter("asset://filter/ff_kinfolk_slsad_01.dat", "asset://filter/f_kinfolk_slsad_01.dat",
                            filterModelBuilder11, models, 21),
                    UNSHARPEN_088, R.drawable.ro_2, R.string.kinfolk_slsad_01, R.string.filter_icon_RO2),
                    0.6F, 0.6F, R.string.filter_group_romantic);

            FoodFilterModel.Builder filterModelBuilder13 = Strings.setPowerAndGroup(Strings.setAppearance(
                    Strings.addLutFilter("asset://filter/ff_analog_06.dat", "asset://filter/f_analog_06.dat",
                            filterModelBuilder12, models, 22),
                    UNSHARPEN_088, R.drawable.ro_3, R.string.kinfolk_slsad_01, R.string.filter_icon_RO3),
                    0.6F, 0.6F, R.string.filter_group_romantic);

            FoodFilterModel.Builder filterModelBuilder14 = Strings.setPowerAndGroup(Strings.setAppearance(
                    Strings.addLutFilter("asset://filter/ff_fish_n_chips_01.dat", "asset://filter/f_fish_n_chips_01.dat",
                            filterModelBuilder13, models, 23),
                    UNSHARPEN_088, R.drawable.ro_4, R.string.kinfolk_slsad_01, R.string.filter_icon_RO4),
                    0.6F, 0.6F, R.string.filter_group_romantic);

            // Fifth link, id 24, built on the fourth builder with the baristar_01 pair. It raises
            // both camera powers to 1.0 for the last model.
            FoodFilterModel.Builder filterModelBuilder15 = Strings.setPowerAndGroup(Strings.setAppearance(
                    Strings.addLutFilter("asset://filter/ff_baristar_01.dat", "asset://filter/f_baristar_01.dat",
                            filterModelBuilder14, models, 24),
                    UNSHARPEN_088, R.drawable.ro_5, R.string.kinfolk_slsad_01, R.string.filter_icon_RO5),
                    1.0F, 1.0F, R.string.filter_group_romantic);

            models.add(filterModelBuilder15
                    .setLutFilterModel(new LutFilterModel("asset://filter/ff_cafe_03.dat", "asset://filter/f_cafe_03.dat"))
                    .build());
        }

        return models;
    }

    /**
     * Builds the sweet-spring group: four builders with ids 130 to 133 and distinct names
     * sweet_spring_01 to sweet_spring_04. Every builder uses 0.7 power on both cameras, and every
     * step passes one file for both paths.
     */
    private ArrayList<FoodFilterModel> makeSSFilters() {

        ArrayList<FoodFilterModel> models = new ArrayList<>();
        //여기에 Sweet Spring
        {

            FoodFilterModel.Builder filterModelBuilder11 = new FoodFilterModel.Builder().setId(130)
                    .setUnsharpenValue(UNSHARPEN_088).setFilterThumbId(R.drawable.ss_1)
                    .setDisplayNameId(R.string.sweet_spring_01).setIconNameId(R.string.filter_icon_SS1)
                    .setFilterPowerBackCamera(0.7f).setFilterPowerFrontCamera(0.7f)
                    .setFilterGroupId(R.string.filter_group_sweetspring)
                    .setFirstFilterInGroup(true);

            FoodFilterModel.Builder filterModelBuilder12 = Strings.setPowerAndGroup(Strings.setAppearance(
                    Strings.addLutFilter("asset://filter/sweet_spring_01.dat", "asset://filter/sweet_spring_01.dat",
                            filterModelBuilder11, models, 131),
                    UNSHARPEN_088, R.drawable.ss_2, R.string.sweet_spring_02, R.string.filter_icon_SS2),
                    0.7f, 0.7f, R.string.filter_group_sweetspring);

            FoodFilterModel.Builder filterModelBuilder13 = Strings.setPowerAndGroup(Strings.setAppearance(
                    Strings.addLutFilter("asset://filter/sweet_spring_02.dat", "asset://filter/sweet_spring_02.dat",
                            filterModelBuilder12, models, 132),
                    UNSHARPEN_088, R.drawable.ss_3, R.string.sweet_spring_03, R.string.filter_icon_SS3),
                    0.7f, 0.7f, R.string.filter_group_sweetspring);

            FoodFilterModel.Builder filterModelBuilder14 = Strings.setPowerAndGroup(Strings.setAppearance(
                    Strings.addLutFilter("asset://filter/sweet_spring_03.dat", "asset://filter/sweet_spring_03.dat",
                            filterModelBuilder13, models, 133),
                    UNSHARPEN_088, R.drawable.ss_4, R.string.sweet_spring_04, R.string.filter_icon_SS4),
                    0.7f, 0.7f, R.string.filter_group_sweetspring);

            models.add(filterModelBuilder14
                    .setLutFilterModel(new LutFilterModel("asset://filter/sweet_spring_04.dat", "asset://filter/sweet_spring_04.dat"))
                    .build());
        }

        return models;
    }

    /**
     * Builds the sweet group: four builders with ids 17, 18, 19 and then 27. Ids need not be
     * consecutive within a group. Power is back 0.6 and front 0.5 throughout, and the name is
     * sweet_dessert throughout.
     */
    private ArrayList<FoodFilterModel> makeSwFilters() {

        ArrayList<FoodFilterModel> models = new ArrayList<>();
//     여기에 Sw
        {
            FoodFilterModel.Builder filterModelBuilder11 = new FoodFilterModel.Builder().setId(17)
                    .setUnsharpenValue(UNSHARPEN_088).setFilterThumbId(R.drawable.sw_1)
                    .setDisplayNameId(R.string.sweet_dessert).setIconNameId(R.string.filter_icon_SW1)
                    .setFilterPowerBackCamera(0.6F).setFilterPowerFrontCamera(0.5F)
                    .setFilterGroupId(R.string.filter_group_sweet)
                    .setFirstFilterInGroup(true);

            FoodFilterModel.Builder filterModelBuilder12 = Strings.setPowerAndGroup(Strings.setAppearance(
                    Strings.addLutFilter("asset://filter/ff_sweet_dessert.dat", "asset://filter/f_sweet_dessert.dat",
                            filterModelBuilder11, models, 18),
                    UNSHARPEN_088, R.drawable.sw_2, R.string.sweet_dessert, R.string.filter_icon_SW2),
                    0.6F, 0.5F, R.string.filter_group_sweet);

            FoodFilterModel.Builder filterModelBuilder13 = Strings.setPowerAndGroup(Strings.setAppearance(
                    Strings.addLutFilter("asset://filter/ff_sweet_strawberry.dat", "asset://filter/f_sweet_strawberry.dat",
                            filterModelBuilder12, models, 19),
                    UNSHARPEN_088, R.drawable.sw_3, R.string.sweet_dessert, R.string.filter_icon_SW3),
                    0.6F, 0.5F, R.string.filter_group_sweet);

            // Id 27 rather than 20: ids 20 to 24 belong to makeRoFilters and 25 to 26 to
            // makeYuFilters, so this step takes the next unused number after them.
            FoodFilterModel.Builder filterModelBuilder14 = Strings.setPowerAndGroup(Strings.setAppearance(
                    Strings.addLutFilter("asset://filter/ff_kinfolk_gelato.dat", "asset://filter/f_kinfolk_gelato.dat",
                            filterModelBuilder13, models, 27),
                    UNSHARPEN_088, R.drawable.sw_4, R.string.sweet_dessert, R.string.filter_icon_SW4),
                    0.6F, 0.5F, R.string.filter_group_sweet);

            models.add(filterModelBuilder14
                    .setLutFilterModel(new LutFilterModel("asset://filter/ff_sweet_vanilla.dat", "asset://filter/f_sweet_vanilla.dat"))
                    .build());
        }

        return models;
    }

    /**
     * Builds the tropical group: four builders with ids 28 to 31, all named sparkling_01. The
     * first two use back 0.6 and front 0.5; the third and fourth drop back power to 0.5.
     */
    private ArrayList<FoodFilterModel> makeTrFilters() {

        ArrayList<FoodFilterModel> models = new ArrayList<>();
        //여기에 Tr
        {
            FoodFilterModel.Builder filterModelBuilder11 = new FoodFilterModel.Builder().setId(28)
                    .setUnsharpenValue(UNSHARPEN_088).setFilterThumbId(R.drawable.tr_1)
                    .setDisplayNameId(R.string.sparkling_01).setIconNameId(R.string.filter_icon_TR1)
                    .setFilterPowerBackCamera(0.6F).setFilterPowerFrontCamera(0.5F)
                    .setFilterGroupId(R.string.filter_group_tropical)
                    .setFirstFilterInGroup(true);

            FoodFilterModel.Builder filterModelBuilder12 = Strings.setPowerAndGroup(Strings.setAppearance(
                    Strings.addLutFilter("asset://filter/ff_sparkling_01.dat", "asset://filter/f_sparkling_01.dat",
                            filterModelBuilder11, models, 29),
                    UNSHARPEN_088, R.drawable.tr_2, R.string.sparkling_01, R.string.filter_icon_TR2),
                    0.6F, 0.5F, R.string.filter_group_tropical);

            FoodFilterModel.Builder filterModelBuilder13 = Strings.setPowerAndGroup(Strings.setAppearance(
                    Strings.addLutFilter("asset://filter/ff_sparkling_02.dat", "asset://filter/f_sparkling_02.dat",
                            filterModelBuilder12, models, 30),
                    UNSHARPEN_088, R.drawable.tr_3, R.string.sparkling_01, R.string.filter_icon_TR3),
                    0.5F, 0.5F, R.string.filter_group_tropical);

            FoodFilterModel.Builder filterModelBuilder14 = Strings.setPowerAndGroup(Strings.setAppearance(
                    Strings.addLutFilter("asset://filter/ff_sparkling_03.dat", "asset://filter/f_sparkling_03.dat",
                            filterModelBuilder13, models, 31),
                    UNSHARPEN_088, R.drawable.tr_4, R.string.sparkling_01, R.string.filter_icon_TR4),
                    0.5F, 0.5F, R.string.filter_group_tropical);

            models.add(filterModelBuilder14
                    .setLutFilterModel(new LutFilterModel("asset://filter/ff_sparkling_04.dat", "asset://filter/f_sparkling_04.dat"))
                    .build());
        }

        return models;
    }

    /**
     * Builds the vintage group: five builders with ids 151 to 155 and names vintage_01 to
     * vintage_05. Power is back 0.6 and front 0.5 on the first four builders; the fifth uses full
     * 1.0 on both cameras.
     */
    private ArrayList<FoodFilterModel> makeVintage() {

        ArrayList<FoodFilterModel> models = new ArrayList<>();
        //여기에 Vintage
        {
            FoodFilterModel.Builder filterModelBuilder11 = new FoodFilterModel.Builder().setId(151)
                    .setUnsharpenValue(UNSHARPEN_088).setFilterThumbId(R.drawable.vi_1)
                    .setDisplayNameId(R.string.vintage_01).setIconNameId(R.string.filter_icon_VC1)
                    .setFilterPowerBackCamera(0.6f).setFilterPowerFrontCamera(0.5f)
                    .setFilterGroupId(R.string.filter_group_vintage)
                    .setFirstFilterInGroup(true);

            FoodFilterModel.Builder filterModelBuilder12 = Strings.setPowerAndGroup(Strings.setAppearance(
                    Strings.addLutFilter("asset://filter/vintage_01.dat", "asset://filter/vintage_01.dat",
                            filterModelBuilder11, models, 152),
                    UNSHARPEN_088, R.drawable.vi_2, R.string.vintage_02, R.string.filter_icon_VC2),
                    0.6f, 0.5f, R.string.filter_group_vintage);

            FoodFilterModel.Builder filterModelBuilder13 = Strings.setPowerAndGroup(Strings.setAppearance(
                    Strings.addLutFilter("asset://filter/vintage_02.dat", "asset://filter/vintage_02.dat",
                            filterModelBuilder12, models, 153),
                    UNSHARPEN_088, R.drawable.vi_3, R.string.vintage_03, R.string.filter_icon_VC3),
                    0.6f, 0.5f, R.string.filter_group_vintage);

            FoodFilterModel.Builder filterModelBuilder14 = Strings.setPowerAndGroup(Strings.setAppearance(
                    Strings.addLutFilter("asset://filter/vintage_03.dat", "asset://filter/vintage_03.dat",
                            filterModelBuilder13, models, 154),
                    UNSHARPEN_088, R.drawable.vi_4, R.string.vintage_04, R.string.filter_icon_VC4),
                    0.6f, 0.5f, R.string.filter_group_vintage);

            // Fifth link, id 155, built on the fourth builder with the vintage_04 file. It is the
            // step that switches to full power before the final build.
            FoodFilterModel.Builder filterModelBuilder15 = Strings.setPowerAndGroup(Strings.setAppearance(
                    Strings.addLutFilter("asset://filter/vintage_04.dat", "asset://filter/vintage_04.dat",
                            filterModelBuilder14, models, 155),
                    UNSHARPEN_088, R.drawable.vi_5, R.string.vintage_05, R.string.filter_icon_VC5),
                    1.0f, 1.0f, R.string.filter_group_vintage);

            models.add(filterModelBuilder15
                    .setLutFilterModel(new LutFilterModel("asset://filter/vintage_05.dat", "asset://filter/vintage_05.dat"))
                    .build());
        }

        return models;
    }

    /**
     * Builds the yummy group: five builders with ids 1, 2, 3, 25 and 26, all named default_01. The
     * head uses back 1.0 and front 0.7. The chained builders keep front power at 0.7 and vary back
     * power (0.6, 0.7, 0.7, 0.8).
     */
    private ArrayList<FoodFilterModel> makeYuFilters() {

        ArrayList<FoodFilterModel> models = new ArrayList<>();
        {
            FoodFilterModel.Builder filterModelBuilder11 = new FoodFilterModel.Builder().setId(1)
                    .setUnsharpenValue(UNSHARPEN_088).setFilterThumbId(R.drawable.yu_1)
                    .setDisplayNameId(R.string.default_01).setIconNameId(R.string.filter_icon_YU1)
                    .setFilterPowerBackCamera(1.0F).setFilterPowerFrontCamera(0.7F)
                    .setFilterGroupId(R.string.filter_group_yummy)
                    .setFirstFilterInGroup(true);

            FoodFilterModel.Builder filterModelBuilder12 = Strings.setPowerAndGroup(Strings.setAppearance(
                    Strings.addLutFilter("asset://filter/ff_default_01.dat", "asset://filter/f_default_01.dat",
                            filterModelBuilder11, models, 2),
                    UNSHARPEN_088, R.drawable.yu_2, R.string.default_01, R.string.filter_icon_YU2),
                    0.6F, 0.7F, R.string.filter_group_yummy);

            FoodFilterModel.Builder filterModelBuilder13 = Strings.setPowerAndGroup(Strings.setAppearance(
                    Strings.addLutFilter("asset://filter/ff_sushi_02.dat", "asset://filter/f_sushi_02.dat",
                            filterModelBuilder12, models, 3),
                    UNSHARPEN_088, R.drawable.yu_3, R.string.default_01, R.string.filter_icon_YU3),
                    0.7F, 0.7F, R.string.filter_group_yummy);

            // Id 25 here, because 4 to 24 are already taken by the fresh, chewy, crispy, barbecue,
            // sweet and romantic groups.
            FoodFilterModel.Builder filterModelBuilder14 = Strings.setPowerAndGroup(Strings.setAppearance(
                    Strings.addLutFilter("asset://filter/ff_noodle_vongole_04.dat", "asset://filter/f_noodle_vongole_04.dat",
                            filterModelBuilder13, models, 25),
                    UNSHARPEN_088, R.drawable.yu_4, R.string.default_01, R.string.filter_icon_YU4),
                    0.7F, 0.7F, R.string.filter_group_yummy);

            FoodFilterModel.Builder filterModelBuilder15 = Strings.setPowerAndGroup(Strings.setAppearance(
                    Strings.addLutFilter("asset://filter/ff_white_04.dat", "asset://filter/f_white_04.dat",
                            filterModelBuilder14, models, 26),
                    UNSHARPEN_088, R.drawable.yu_5, R.string.default_01, R.string.filter_icon_YU5),
                    0.8F, 0.7F, R.string.filter_group_yummy);

            models.add(filterModelBuilder15
                    .setLutFilterModel(new LutFilterModel("asset://filter/ff_white_06.dat", "asset://filter/f_white_06.dat"))
                    .build());
        }

        return models;
    }

    /**
     * Concatenates the entries in a fixed display order and returns a newly allocated list on
     * every call. The ids used across all groups cover 0 to 34, 91 to 95, 100 to 102, 120 to 123,
     * 130 to 133 and 140 to 160 with no repeats, so a new filter needs an id outside those ranges.
     * Moving these lines changes only the order of groups; order inside a group is fixed by each
     * group method's chain.
     */
    public ArrayList<FoodFilterModel> make() {
        ArrayList<FoodFilterModel> models = new ArrayList<>();

        // The unfiltered entry goes first, at index 0, ahead of every group.
        models.add(makeOrFilter());
        // The simple group comes next, matching the setFirstGroup flag that only its head builder
        // sets.
        models.addAll(makeMinimal());
        models.addAll(makeYuFilters());
        models.addAll(makeMellow());
        models.addAll(makeInstantFood());
        models.addAll(makePlFilters());
        models.addAll(makeSSFilters());
        models.addAll(makeMTFilters());
        models.addAll(makeCmFilters());
        models.addAll(makePoFilters());
        models.addAll(makePiFilters());
        models.addAll(makeTrFilters());
        models.addAll(makeSwFilters());
        models.addAll(makeFrFilters());
        models.addAll(makeChFilters());
        models.addAll(makeBqFilters());
        models.addAll(makeCrFilters());
        models.addAll(makeRoFilters());
        // Vintage is appended last, so its final builder's model ends the returned list.
        models.addAll(makeVintage());
        return models;
    }

}
