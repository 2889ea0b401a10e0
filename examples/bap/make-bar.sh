#!/bin/sh
# Builds the example BAR (a zip file with the flows and META-INF/broker.xml) into
# examples/bap/dnx/run/flows, the place DNI_DNX_PATHS=examples/bap/dnx is searched for BARs.
cd "$(dirname "$0")" || exit 1
mkdir -p dnx/run/flows
rm -f dnx/run/flows/DNI_Order.bar
(cd bar-src/DNI_Order && jar cfM ../../dnx/run/flows/DNI_Order.bar META-INF/broker.xml DNI_Order_0003.cmf)
echo "built $(pwd)/dnx/run/flows/DNI_Order.bar"
