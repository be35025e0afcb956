/*
 * Stand-in backend (stubs/server): an order's receipt as a file (a one-page PDF written from the order), which the
 * order's detail links as binaryData: the app fetches it into its cache and opens it in an outside app.
 */
package stubserver;

import stubserver.StubServer.Req;
import stubserver.StubServer.Res;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class Receipts {

    private Receipts() {
    }

    static void register(StubServer.Router on, State st) {
        on.on("GET", "/orders/{n}/receipt.pdf", r -> receipt(st, r));
    }

    static Res receipt(State st, Req r) {
        State.Order o = st.order(r.requireUser(), r.g(0));
        if (o == null) return Res.status(404, "no order " + r.g(0));
        List<String> lines = new ArrayList<>();
        lines.add("Ricevuta ordine " + o.number + " del " + o.date);
        for (Map.Entry<String, Integer> i : o.items.entrySet()) {
            lines.add(st.products.get(i.getKey()).name + " x " + i.getValue() + "  " + State.money(o.prices.get(i.getKey()) * i.getValue()));
        }
        lines.add("Totale " + State.money(o.totals.total));
        return Res.raw("application/pdf", pdf(lines));
    }

    /** One A4 page of Helvetica text lines, with the cross-reference table its readers need. */
    static byte[] pdf(List<String> lines) {
        StringBuilder text = new StringBuilder("BT /F1 12 Tf 50 800 Td 18 TL");
        for (String line : lines) {
            String plain = line.replace("\u20ac", "EUR").replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)");
            text.append(" (").append(plain).append(") Tj T*");
        }
        text.append(" ET");
        String[] objects = {
                "<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Resources << /Font << /F1 4 0 R >> >> /Contents 5 0 R >>",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica /Encoding /WinAnsiEncoding >>",
                "<< /Length " + text.toString().getBytes(StandardCharsets.ISO_8859_1).length + " >>\nstream\n" + text + "\nendstream"};
        StringBuilder out = new StringBuilder("%PDF-1.4\n");
        int[] offsets = new int[objects.length];
        for (int i = 0; i < objects.length; i++) {
            offsets[i] = out.toString().getBytes(StandardCharsets.ISO_8859_1).length;
            out.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int xref = out.toString().getBytes(StandardCharsets.ISO_8859_1).length;
        out.append("xref\n0 ").append(objects.length + 1).append("\n0000000000 65535 f \n");
        for (int offset : offsets) {
            out.append(String.format("%010d 00000 n \n", offset));
        }
        out.append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n").append(xref).append("\n%%EOF\n");
        return out.toString().getBytes(StandardCharsets.ISO_8859_1);
    }
}
