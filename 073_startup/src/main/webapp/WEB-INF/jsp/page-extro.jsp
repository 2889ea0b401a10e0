<%@ page contentType="text/html;charset=UTF-8" session="false" %><%-- end of every page (FootIncTag) --%>
</body></html>
