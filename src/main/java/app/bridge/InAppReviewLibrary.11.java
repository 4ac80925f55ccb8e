package app.bridge;

import com.solvavo.android.KonyApplication;
import com.solvavo.libintf.JSLibrary;
import com.solvavo.vm.LuaError;

public class InAppReviewLibrary extends JSLibrary {

    // Dispatches a call by its interned function name and logs the handled call.
    @Override
    public final Object[] execute(String functionName, Object[] args) {
        String name = functionName.intern();
        KonyLogger logger;
        String tag;
        char pairFirst;
        char pairSecond;
        String pairBase;
        String message;
        pairMessage: {
            if (name != StringDecoder.decode("",
                    (char) (PrimarySeed.value() ^ 0x49faf114),
                    (char) (PrimarySeed.value() ^ 0x49faf166),
                    (char) (PrimarySeed.value() ^ 0x49faf104))) {
                if (name == StringDecoder.decodeShort("",
                        (char) (SecondarySeed.value() ^ 0xc8e61b18),
                        (char) (TertiarySeed.value() ^ 0x1f68be8b))) {
                    setIdleTimeout(args);
                    logger = KonyApplication.getKonyLoggerInstance();
                    tag = StringDecoder.decodeShort("",
                            (char) (PrimarySeed.value() ^ 0x49faf17b),
                            (char) (SecondarySeed.value() ^ 0xc8e61be2));
                    message = StringDecoder.decodeShort("",
                            (char) (TertiarySeed.value() ^ 0x1f68be4e),
                            (char) (PrimarySeed.value() ^ 0x49faf102));
                    logger.log(1, tag, message);
                    return null;
                }
                char firstChar;
                char secondChar;
                char thirdChar;
                String tripleBase;
                if (name == StringDecoder.decode("",
                        (char) (PrimarySeed.value() ^ 0x49faf12a),
                        (char) (QuaternarySeed.value() ^ 0x9384e442),
                        (char) (QuaternarySeed.value() ^ 0x9384e4e5))) {
                    clearIdleTimeout();
                    logger = KonyApplication.getKonyLoggerInstance();
                    tag = StringDecoder.decode("",
                            (char) (QuaternarySeed.value() ^ 0x9384e4e4),
                            (char) (TertiarySeed.value() ^ 0x1f68be45),
                            (char) (TertiarySeed.value() ^ 0x1f68be8e));
                    firstChar = (char) (QuaternarySeed.value() ^ 0x9384e4fb);
                    secondChar = (char) (TertiarySeed.value() ^ 0x1f68be30);
                    thirdChar = (char) (TertiarySeed.value() ^ 0x1f68be8b);
                    tripleBase = "";
                } else {
                    if (name == StringDecoder.decodeShort("",
                            (char) (TertiarySeed.value() ^ 0x1f68be74),
                            (char) (QuaternarySeed.value() ^ 0x9384e4e3))) {
                        applyConfig2(args);
                        logger = KonyApplication.getKonyLoggerInstance();
                        tag = StringDecoder.decodeShort("",
                                (char) (QuaternarySeed.value() ^ 0x9384e4bd),
                                (char) (PrimarySeed.value() ^ 0x49faf10d));
                        pairFirst = (char) (SecondarySeed.value() ^ 0xc8e61bc7);
                        pairSecond = (char) (QuaternarySeed.value() ^ 0x9384e4e2);
                        pairBase = "";
                        break pairMessage;
                    }
                    if (name == StringDecoder.decodeShort("",
                            (char) (PrimarySeed.value() ^ 0x49faf1e7),
                            (char) (QuaternarySeed.value() ^ 0x9384e4e6))) {
                        requestReview(args);
                        KonyApplication.getKonyLoggerInstance()
                                .log(1,
                                StringDecoder.decode("",
                                (char) (SecondarySeed.value() ^ 0xc8e61b67),
                                (char) (TertiarySeed.value() ^ 0x1f68be50),
                                (char) (PrimarySeed.value() ^ 0x49faf102)),
                                StringDecoder.decode("",
                                (char) (SecondarySeed.value() ^ 0xc8e61b74),
                                (char) (QuaternarySeed.value() ^ 0x9384e457),
                                (char) (0x9384e4e7 ^ QuaternarySeed.value())));
                        // The computed value is not used.
                        int check = (counterValue() + counterOffset())
                                * counterValue() % counterModulus();
                        updateCounter();
                        return null;
                    }
                    if (name == StringDecoder.decodeShort("",
                            (char) (QuaternarySeed.value() ^ 0x9384e4a3),
                            (char) (0x49faf102 ^ PrimarySeed.value()))) {
                        onAnotherBackPressed();
                        logger = KonyApplication.getKonyLoggerInstance();
                        int seed = TertiarySeed.value();
                        int check = (counterValue() + counterOffset())
                                * counterValue() % counterModulus();
                        updateCounter();
                        tag = StringDecoder.decodeShort("",
                                (char) (seed ^ 0x1f68beb1),
                                (char) (QuaternarySeed.value() ^ 0x9384e4e5));
                        pairFirst = (char) (TertiarySeed.value() ^ 0x1f68bec3);
                        pairSecond = (char) (TertiarySeed.value() ^ 0x1f68be8e);
                        pairBase = "";
                        break pairMessage;
                    }
                    if (name == StringDecoder.decodeShort("",
                            (char) (TertiarySeed.value() ^ 0x1f68bed4),
                            (char) (PrimarySeed.value() ^ 0x49faf103))) {
                        onResume(args);
                        logger = KonyApplication.getKonyLoggerInstance();
                        tag = StringDecoder.decode("",
                                (char) (QuaternarySeed.value() ^ 0x9384e454),
                                (char) (TertiarySeed.value() ^ 0x1f68be6b),
                                (char) (SecondarySeed.value() ^ 0xc8e61be4));
                        pairFirst = (char) (PrimarySeed.value() ^ 0x49faf1db);
                        pairSecond = (char) (PrimarySeed.value() ^ 0x49faf10c);
                        pairBase = "";
                        break pairMessage;
                    }
                    if (name == StringDecoder.decodeShort("",
                            (char) (TertiarySeed.value() ^ 0x1f68be41),
                            (char) (QuaternarySeed.value() ^ 0x9384e4e7))) {
                        onPause(args);
                        logger = KonyApplication.getKonyLoggerInstance();
                        tag = StringDecoder.decodeShort("",
                                (char) (SecondarySeed.value() ^ 0xc8e61b41),
                                (char) (SecondarySeed.value() ^ 0xc8e61be1));
                        firstChar = (char) (SecondarySeed.value() ^ 0xc8e61bed);
                        secondChar = (char) (0x9384e443 ^ QuaternarySeed.value());
                        thirdChar = (char) (PrimarySeed.value() ^ 0x49faf103);
                        tripleBase = "";
                    } else if (name
                            == StringDecoder.decode("",
                            (char) (QuaternarySeed.value() ^ 0x9384e436),
                            (char) (TertiarySeed.value() ^ 0x1f68be42),
                            (char) (TertiarySeed.value() ^ 0x1f68be8f))) {
                        onDestroy(args);
                        logger = KonyApplication.getKonyLoggerInstance();
                        tag = StringDecoder.decodeShort("",
                                (char) (TertiarySeed.value() ^ 0x1f68be95),
                                (char) (SecondarySeed.value() ^ 0xc8e61be8));
                        firstChar = (char) (QuaternarySeed.value() ^ 0x9384e47d);
                        secondChar = (char) (QuaternarySeed.value() ^ 0x9384e4f0);
                        thirdChar = (char) (TertiarySeed.value() ^ 0x1f68be8d);
                        tripleBase = "";
                    } else if (name
                            == StringDecoder.decode("",
                            (char) (TertiarySeed.value() ^ 0x1f68be41),
                            (char) (SecondarySeed.value() ^ 0xc8e61b48),
                            (char) (PrimarySeed.value() ^ 0x49faf101))) {
                        onConfigurationChanged(args);
                        logger = KonyApplication.getKonyLoggerInstance();
                        tag = StringDecoder.decodeShort("",
                                (char) (QuaternarySeed.value() ^ 0x9384e4d7),
                                (char) (SecondarySeed.value() ^ 0xc8e61be9));
                        firstChar = (char) (TertiarySeed.value() ^ 0x1f68be2c);
                        secondChar = (char) (PrimarySeed.value() ^ 0x49faf159);
                        thirdChar = (char) (QuaternarySeed.value() ^ 0x9384e4e1);
                        tripleBase = "";
                    } else if (name
                            != StringDecoder.decode("",
                            (char) (TertiarySeed.value() ^ 0x1f68be5f),
                            (char) (QuaternarySeed.value() ^ 0x9384e460),
                            (char) (SecondarySeed.value() ^ 0xc8e61be3))) {
                        if (name.equals(StringDecoder.decode("",
                                (char) (TertiarySeed.value() ^ 0x1f68be7c),
                                (char) (QuaternarySeed.value() ^ 0x9384e4e8),
                                (char) (QuaternarySeed.value() ^ 0x9384e4e1)))) {
                            compressImage(args);
                            logger = KonyApplication.getKonyLoggerInstance();
                            tag = StringDecoder.decode("",
                                    (char) (TertiarySeed.value() ^ 0x1f68beff),
                                    (char) (TertiarySeed.value() ^ 0x1f68bea4),
                                    (char) (PrimarySeed.value() ^ 0x49faf100));
                            message = StringDecoder.decode("",
                                    (char) (TertiarySeed.value() ^ 0x1f68be1d),
                                    (char) (SecondarySeed.value() ^ 0xc8e61b12),
                                    (char) (SecondarySeed.value() ^ 0xc8e61be0));
                            logger.log(1, tag, message);
                            return null;
                        }
                        if (name.equals(StringDecoder.decode("",
                                (char) (QuaternarySeed.value() ^ 0x9384e486),
                                (char) (PrimarySeed.value() ^ 0x49faf18d),
                                (char) (SecondarySeed.value() ^ 0xc8e61be4)))) {
                            setErrorHandler(args);
                            int counter = counterValue();
                            int check = counter
                                    * (counterOffset() + counter)
                                    % counterModulus();
                            logger = KonyApplication.getKonyLoggerInstance();
                            tag = StringDecoder.decodeShort("",
                                    (char) (PrimarySeed.value() ^ 0x49faf15f),
                                    (char) (QuaternarySeed.value() ^ 0x9384e4e5));
                            pairFirst = (char) (PrimarySeed.value() ^ 0x49faf156);
                            pairSecond = (char) (QuaternarySeed.value() ^ 0x9384e4e2);
                            pairBase = "";
                            break pairMessage;
                        }
                        if (name == StringDecoder.decodeShort("",
                                (char) (QuaternarySeed.value() ^ 0x9384e443),
                                (char) (PrimarySeed.value() ^ 0x49faf101))) {
                            return getPlatformInfo();
                        }
                        Object[] result;
                        KonyLogger resultLogger;
                        String resultTag;
                        char resultFirst;
                        char resultSecond;
                        String resultBase;
                        if (name == StringDecoder.decode("",
                                (char) (QuaternarySeed.value() ^ 0x9384e4f5),
                                (char) (QuaternarySeed.value() ^ 0x9384e4b1),
                                (char) (TertiarySeed.value() ^ 0x1f68be8c))) {
                            result = handleBackPress(args);
                            resultLogger = KonyApplication.getKonyLoggerInstance();
                            resultTag = StringDecoder.decodeShort("",
                                    (char) (SecondarySeed.value() ^ 0xc8e61bc0),
                                    (char) (QuaternarySeed.value() ^ 0x9384e4e4));
                            resultFirst = (char) (SecondarySeed.value() ^ 0xc8e61bf0);
                            resultSecond = (char) (PrimarySeed.value() ^ 0x49faf105);
                            resultBase = "";
                            resultLogger.log(1, resultTag,
                                    StringDecoder.decodeShort(resultBase, resultFirst, resultSecond));
                            return result;
                        }
                        if (name == StringDecoder.decode("",
                                (char) (PrimarySeed.value() ^ 0x49faf18f),
                                (char) (QuaternarySeed.value() ^ 0x9384e434),
                                (char) (0x9384e4e1 ^ QuaternarySeed.value()))) {
                            registerSettingsCallback(args);
                            logger = KonyApplication.getKonyLoggerInstance();
                            tag = StringDecoder.decode("",
                                    (char) (QuaternarySeed.value() ^ 0x9384e452),
                                    (char) (PrimarySeed.value() ^ 0x49faf1e3),
                                    (char) (SecondarySeed.value() ^ 0xc8e61be4));
                            firstChar = (char) (SecondarySeed.value() ^ 0xc8e61bcd);
                            secondChar = (char) (SecondarySeed.value() ^ 0xc8e61b92);
                            thirdChar = (char) (SecondarySeed.value() ^ 0xc8e61be3);
                            tripleBase = "";
                        } else {
                            if (name == StringDecoder.decodeShort("",
                                    (char) (SecondarySeed.value() ^ 0xc8e61b39),
                                    (char) (PrimarySeed.value() ^ 0x49faf103))) {
                                result = handleResume(args);
                                resultLogger = KonyApplication.getKonyLoggerInstance();
                                resultTag = StringDecoder.decodeShort("",
                                        (char) (QuaternarySeed.value() ^ 0x9384e497),
                                        (char) (TertiarySeed.value() ^ 0x1f68be8f));
                                resultFirst = (char) (PrimarySeed.value() ^ 0x49faf1cd);
                                resultSecond = (char) (SecondarySeed.value() ^ 0xc8e61be3);
                                resultBase = "";
                                resultLogger.log(1, resultTag,
                                        StringDecoder.decodeShort(resultBase, resultFirst, resultSecond));
                                return result;
                            }
                            if (name == StringDecoder.decode("",
                                    (char) (TertiarySeed.value() ^ 0x1f68be2d),
                                    (char) (SecondarySeed.value() ^ 0xc8e61b03),
                                    (char) (QuaternarySeed.value() ^ 0x9384e4e0))) {
                                unregisterCallbacks(args);
                                logger = KonyApplication.getKonyLoggerInstance();
                                tag = StringDecoder.decodeShort("",
                                        (char) (TertiarySeed.value() ^ 0x1f68be34),
                                        (char) (QuaternarySeed.value() ^ 0x9384e4e3));
                                firstChar = (char) (QuaternarySeed.value() ^ 0x9384e4bc);
                                secondChar = (char) (SecondarySeed.value() ^ 0xc8e61bb0);
                                thirdChar = (char) (QuaternarySeed.value() ^ 0x9384e4e2);
                                tripleBase = "";
                            } else {
                                if (name != StringDecoder.decode("",
                                        (char) (PrimarySeed.value() ^ 0x49faf124),
                                        (char) (TertiarySeed.value() ^ 0x1f68bef4),
                                        (char) (PrimarySeed.value() ^ 0x49faf100))) {
                                    if (name == StringDecoder.decodeShort("",
                                            (char) (SecondarySeed.value() ^ 0xc8e61b2d),
                                            (char) (PrimarySeed.value()
                                            ^ 0x49faf105))) {
                                        logArguments(args);
                                        logger = KonyApplication.getKonyLoggerInstance();
                                        tag = StringDecoder.decode("",
                                                (char) (SecondarySeed.value()
                                                ^ 0xc8e61b4e),
                                                (char) (SecondarySeed.value()
                                                ^ 0xc8e61b7c),
                                                (char) (QuaternarySeed.value()
                                                ^ 0x9384e4e2));
                                        pairFirst = (char) (SecondarySeed.value() ^ 0xc8e61b03);
                                        pairSecond = (char) (TertiarySeed.value() ^ 0x1f68be8a);
                                        pairBase = "";
                                        break pairMessage;
                                    }
                                    if (name == StringDecoder.decode("",
                                            (char) (PrimarySeed.value()
                                            ^ 0x49faf1b2),
                                            (char) (SecondarySeed.value() ^ 0xc8e61bac),
                                            (char) (PrimarySeed.value()
                                            ^ 0x49faf100))) {
                                        handleLowMemory(args);
                                        logger = KonyApplication.getKonyLoggerInstance();
                                        tag = StringDecoder.decodeShort("",
                                                (char) (QuaternarySeed.value()
                                                ^ 0x9384e47e),
                                                (char) (QuaternarySeed.value()
                                                ^ 0x9384e4e8));
                                        pairFirst = (char) (TertiarySeed.value() ^ 0x1f68bec4);
                                        pairSecond = (char) (PrimarySeed.value()
                                                ^ 0x49faf100);
                                        pairBase = "";
                                        break pairMessage;
                                    }
                                    if (name == StringDecoder.decodeShort("",
                                            (char) (TertiarySeed.value() ^ 0x1f68be18),
                                            (char) (SecondarySeed.value() ^ 0xc8e61be0))) {
                                        if (args != null && args.length != 0) {
                                            Object[] wrapped = {describeValue(args[0])};
                                            KonyApplication.getKonyLoggerInstance()
                                                    .log(1,
                                                    StringDecoder.decode("",
                                                    (char) (QuaternarySeed.value()
                                                    ^ 0x9384e48d),
                                                    (char) (SecondarySeed.value()
                                                    ^ 0xc8e61b2f),
                                                    (char) (QuaternarySeed.value()
                                                    ^ 0x9384e4e6)),
                                                    StringDecoder.decodeShort("",
                                                    (char) (QuaternarySeed.value()
                                                    ^ 0x9384e42c),
                                                    (char) (SecondarySeed.value()
                                                    ^ 0xc8e61be8)));
                                            return wrapped;
                                        }
                                        KonyApplication.getKonyLoggerInstance()
                                                .log(3,
                                                StringDecoder.decodeShort("",
                                                (char) (PrimarySeed.value()
                                                ^ 0x49faf1e6),
                                                (char) (SecondarySeed.value()
                                                ^ 0xc8e61be6)),
                                                StringDecoder.decode("",
                                                (char) (SecondarySeed.value()
                                                ^ 0xc8e61bec),
                                                (char) (QuaternarySeed.value()
                                                ^ 0x9384e4f9),
                                                (char) (SecondarySeed.value()
                                                ^ 0xc8e61be6)) + args
                                                + StringDecoder.decodeShort("",
                                                (char) (QuaternarySeed.value()
                                                ^ 0x9384e427),
                                                (char) (TertiarySeed.value()
                                                ^ 0x1f68be8d)));
                                        return null;
                                    }
                                    int check = (counterValue() + counterOffset())
                                            * counterValue() % counterModulus();
                                    updateCounter();
                                    if (name == StringDecoder.decodeShort("",
                                            (char) (TertiarySeed.value() ^ 0x1f68be92),
                                            (char) (0x9384e4e8 ^ QuaternarySeed.value()))
                                            || name
                                            == StringDecoder.decode("",
                                            (char) (TertiarySeed.value() ^ 0x1f68be4c),
                                            (char) (PrimarySeed.value()
                                            ^ 0x49faf184),
                                            (char) (TertiarySeed.value() ^ 0x1f68be8f))) {
                                        handleTouchEvent(args);
                                        return null;
                                    }
                                    if (name == StringDecoder.decodeShort("",
                                            (char) (QuaternarySeed.value() ^ 0x9384e451),
                                            (char) (TertiarySeed.value() ^ 0x1f68be82))) {
                                        return handlePause(args);
                                    }
                                    if (name == StringDecoder.decode("",
                                            (char) (PrimarySeed.value()
                                            ^ 0x49faf1f3),
                                            (char) (TertiarySeed.value() ^ 0x1f68bedc),
                                            (char) (QuaternarySeed.value() ^ 0x9384e4e2))) {
                                        return readBytes(args);
                                    }
                                    if (name == StringDecoder.decode("",
                                            (char) (TertiarySeed.value() ^ 0x1f68bedc),
                                            (char) (SecondarySeed.value() ^ 0xc8e61bad),
                                            (char) (QuaternarySeed.value() ^ 0x9384e4e4))) {
                                        return getVersionInfo();
                                    }
                                    if (name == StringDecoder.decode("",
                                            (char) (QuaternarySeed.value() ^ 0x9384e49a),
                                            (char) (QuaternarySeed.value() ^ 0x9384e4b8),
                                            (char) (SecondarySeed.value() ^ 0xc8e61be5))) {
                                        return writeToRegistry(args);
                                    }
                                    if (name == StringDecoder.decodeShort("",
                                            (char) (SecondarySeed.value() ^ 0xc8e61b4a),
                                            (char) (TertiarySeed.value() ^ 0x1f68be82))) {
                                        return readFromRegistry(args);
                                    }
                                    if (name != StringDecoder.decode("",
                                            (char) (SecondarySeed.value() ^ 0xc8e61b57),
                                            (char) (PrimarySeed.value()
                                            ^ 0x49faf1cb),
                                            (char) (TertiarySeed.value() ^ 0x1f68be8a))) {
                                        throw new LuaError(StringDecoder.decodeShort("",
                                                (char) (TertiarySeed.value()
                                                ^ 0x1f68bef8),
                                                (char) (TertiarySeed.value()
                                                ^ 0x1f68be8f)), 108);
                                    }
                                    return readFromRegistryList(args);
                                }
                                resetState();
                                logger = KonyApplication.getKonyLoggerInstance();
                                tag = StringDecoder.decode("",
                                        (char) (QuaternarySeed.value() ^ 0x9384e492),
                                        (char) (SecondarySeed.value() ^ 0xc8e61b5e),
                                        (char) (TertiarySeed.value() ^ 0x1f68be8d));
                                firstChar = (char) (SecondarySeed.value() ^ 0xc8e61b82);
                                secondChar = (char) (TertiarySeed.value() ^ 0x1f68bea1);
                                thirdChar = (char) (TertiarySeed.value() ^ 0x1f68be8f);
                                tripleBase = "";
                            }
                        }
                    } else {
                        deleteFromRegistry(args);
                        logger = KonyApplication.getKonyLoggerInstance();
                        tag = StringDecoder.decode("",
                                (char) (QuaternarySeed.value() ^ 0x9384e4b0),
                                (char) (TertiarySeed.value() ^ 0x1f68be5b),
                                (char) (TertiarySeed.value() ^ 0x1f68be8b));
                        firstChar = (char) (QuaternarySeed.value() ^ 0x9384e4d5);
                        secondChar = (char) (QuaternarySeed.value() ^ 0x9384e40d);
                        thirdChar = (char) (SecondarySeed.value() ^ 0xc8e61be5);
                        tripleBase = "";
                    }
                }
                message = StringDecoder.decode(tripleBase, firstChar, secondChar, thirdChar);
                logger.log(1, tag, message);
                return null;
            }
            KonyApplication.getKonyLoggerInstance()
                    .log(1,
                    StringDecoder.decodeShort("",
                    (char) (QuaternarySeed.value() ^ 0x9384e448),
                    (char) (QuaternarySeed.value() ^ 0x9384e4e6)),
                    StringDecoder.decodeShort("",
                    (char) (SecondarySeed.value() ^ 0xc8e61b23),
                    (char) (PrimarySeed.value() ^ 0x49faf100)));
            LibraryState.reset();
            logger = KonyApplication.getKonyLoggerInstance();
            tag = StringDecoder.decode("",
                    (char) (TertiarySeed.value() ^ 0x1f68be83),
                    (char) (PrimarySeed.value() ^ 0x49faf199),
                    (char) (QuaternarySeed.value() ^ 0x9384e4e4));
            pairFirst = (char) (TertiarySeed.value() ^ 0x1f68beb7);
            pairSecond = (char) (QuaternarySeed.value() ^ 0x9384e4e8);
            pairBase = "";
        }
        message = StringDecoder.decodeShort(pairBase, pairFirst, pairSecond);
        logger.log(1, tag, message);
        return null;
    }
}
